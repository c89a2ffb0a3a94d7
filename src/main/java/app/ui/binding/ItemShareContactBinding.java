/*
 * Keeps five child views of an already-inflated ConstraintLayout root: three text views and two
 * images. bind finds them in field order and stops at the first one missing. It then throws a
 * NullPointerException with that view's resource name; otherwise it builds the holder. Each field
 * is set once, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item share contact (layout item_share_contact).
 */
public final class ItemShareContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContactType;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvName;

  /**
   * Found under the id textView and exposed with that same name.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView ivAvatar;

  private ItemShareContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContactType, @NonNull ImageView ivFavorite, @NonNull TextView tvName, @NonNull TextView textView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvContactType = tvContactType;
    this.ivFavorite = ivFavorite;
    this.tvName = tvName;
    this.textView = textView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareContactBinding bind(@NonNull View rootView) {
    // Each lookup sets this before searching, so after a break it holds the first id that was not
    // found.
    int id;
    missingId: {
      id = R.id.tvContactType;
      // findChildViewById searches below rootView's children and returns null when rootView is not
      // a ViewGroup, so a non-ViewGroup root is reported as missing tvContactType.
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; tvContactType, tvName and textView are all
      // TextView, so swapping two of them compiles but binds the wrong views.
      return new ItemShareContactBinding((ConstraintLayout) rootView, tvContactType, ivFavorite, tvName, textView, ivAvatar);
    }
    // For example, with textView absent but the three earlier views present, the message ends in
    // id/textView and ivAvatar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
