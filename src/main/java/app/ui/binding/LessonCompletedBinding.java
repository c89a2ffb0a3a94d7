/*
 * Binds the activity_lesson_completed layout. inflate creates the tree under a FrameLayout root,
 * and bind looks up six required children: a plain View, an icon, a title, a points card with its
 * text, and a ProgressButton. Construction succeeds only when all of them exist, so every public
 * field is non-null once a binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

public final class LessonCompletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialCardView cvPoints;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final ProgressButton btnAction;

  private LessonCompletedBinding(@NonNull FrameLayout rootView, @NonNull View vBackground, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull MaterialCardView cvPoints, @NonNull TextView tvPoints, @NonNull ProgressButton btnAction) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.cvPoints = cvPoints;
    this.tvPoints = tvPoints;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only sets layout parameters; adding the root to the
    // parent is a separate step.
    View root = inflater.inflate(R.layout.activity_lesson_completed, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonCompletedBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Every failed check breaks out of this block to the exception code below, where id names the
    // first view that was not found, in the order of the lookups.
    missingId: {
      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cvPoints;
      MaterialCardView cvPoints = ViewBindings.findChildViewById(rootView, id);
      if (cvPoints == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.btnAction;
      ProgressButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type fails here with
      // ClassCastException.
      return new LessonCompletedBinding((FrameLayout) rootView, vBackground, ivIcon, tvTitle, cvPoints, tvPoints, btnAction);
    }
    // getResourceName converts the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
