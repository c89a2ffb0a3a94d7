/*
 * Binds a RelativeLayout-rooted list item that has an avatar, a name text and a divider. inflate
 * builds the item and calls bind. bind looks up the three children and also exposes the root
 * itself a second time as itemRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SearchUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * This is the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userName;

  private SearchUserItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final View divider, @NonNull final RelativeLayout itemRoot,
      @NonNull final CircleImageView userAvatar, @NonNull final TextView userName) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the item layout params from its container.
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.include_item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserItemBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // There is no lookup here, because itemRoot is the root itself, so id is not updated. A root
      // that is not a RelativeLayout throws ClassCastException at this point, before the avatar
      // and name are looked up.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new SearchUserItemBinding((RelativeLayout) rootView, divider, itemRoot, userAvatar,
          userName);
    }
    // id can only hold divider, user_avatar or user_name here, since the itemRoot step never sets
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
