/*
 * Holds the cover image, group text, rounded avatar and title of one item_featured_community row.
 * inflate creates the row and hands the root to bind. bind resolves the four views in declaration
 * order and constructs the holder only when every one is found. Otherwise a NullPointerException
 * names the first absent id, and later ids are never searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.joooonho.SelectableRoundedImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_featured_community layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemCommunityCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TranslatableCompatTextView group;

  @NonNull
  public final SelectableRoundedImageView ivAvatar;

  @NonNull
  public final TranslatableCompatTextView title;

  private ItemCommunityCoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TranslatableCompatTextView group, @NonNull SelectableRoundedImageView ivAvatar, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.group = group;
    this.ivAvatar = ivAvatar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the return value as the row itself. The parent only lends
    // layout params. Attaching afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_featured_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityCoverBinding bind(@NonNull View rootView) {
    // Checked in the order cover, group, ivAvatar, title. id always names the lookup in progress.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.group;
      TranslatableCompatTextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The generic lookup casts to SelectableRoundedImageView. A view of another class under this
      // id fails with ClassCastException instead of returning null.
      SelectableRoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views exist at this point. The root must also be a LinearLayout, or the cast
      // throws.
      return new ItemCommunityCoverBinding((LinearLayout) rootView, cover, group, ivAvatar, title);
    }
    // For a root holding cover and group but not ivAvatar, the message ends in id/ivAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
