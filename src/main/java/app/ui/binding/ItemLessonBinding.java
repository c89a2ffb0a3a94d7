/*
 * Wraps one item_lesson row with a cover image, title text, status image and a PieProgressView,
 * all required. Either inflate overload builds the row and passes its root to bind. bind looks the
 * four views up in order and throws naming the first absent ID, so only a complete set reaches the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.compounds.PieProgressView;
import com.melaleuca.cn.R;

public final class ItemLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLessonCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivLessonStatus;

  @NonNull
  public final PieProgressView vPieProgress;

  private ItemLessonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLessonCover, @NonNull TextView tvTitle, @NonNull ImageView ivLessonStatus, @NonNull PieProgressView vPieProgress) {
    this.rootView = rootView;
    this.ivLessonCover = ivLessonCover;
    this.tvTitle = tvTitle;
    this.ivLessonStatus = ivLessonStatus;
    this.vPieProgress = vPieProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row itself. When attachToParent
    // is true, the next step adds the row to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivLessonCover;
      ImageView ivLessonCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivLessonStatus;
      ImageView ivLessonStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonStatus == null) {
        break missingId;
      }

      id = R.id.vPieProgress;
      // The generic lookup casts to PieProgressView at this assignment, so a different view class
      // under this ID fails with ClassCastException rather than with the message below.
      PieProgressView vPieProgress = ViewBindings.findChildViewById(rootView, id);
      if (vPieProgress == null) {
        break missingId;
      }

      return new ItemLessonBinding((LinearLayout) rootView, ivLessonCover, tvTitle, ivLessonStatus, vPieProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
