/*
 * Exposes the cover image and three text views of a MaterialCardView lesson unit item as typed
 * fields. inflate builds the card from its layout and hands it to bind. bind finds each child by
 * id and builds the binding only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

public final class LessonUnitItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitName;

  private LessonUnitItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cover,
      @NonNull TextView description, @NonNull TextView title, @NonNull TextView unitName) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.title = title;
    this.unitName = unitName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches, so parent only shapes layout params. When attachToParent is true the
   * card is added to parent directly, which fails if parent is null.
   */
  @NonNull
  public static LessonUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lesson_unit_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids and field names differ: cover comes from ivItemCover, description from tvDescription,
   * title from tvTitle and unitName from tvUnitName. A missing ivItemCover is reported before the
   * text views are even checked.
   */
  @NonNull
  public static LessonUnitItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivItemCover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvUnitName;
      TextView unitName = ViewBindings.findChildViewById(rootView, id);
      if (unitName == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, and only after
      // all four children were found.
      return new LessonUnitItemBinding((MaterialCardView) rootView, cover, description, title,
          unitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
