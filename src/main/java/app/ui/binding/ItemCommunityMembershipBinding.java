/*
 * Gives typed access to eight views of an item_community_vertical row. These are a community
 * action button with its progress bar, a leave button with its progress bar, a members button, an
 * avatar, and group and title texts. Both inflate overloads produce the row and call bind. bind
 * resolves every id in declaration order and constructs the holder only when all eight are
 * present. The first absent id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import com.joooonho.SelectableRoundedImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_community_vertical layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemCommunityMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with progressCommunityAction. Both are looked up separately and bind requires both, but
   * nothing here links their visibility.
   */
  @NonNull
  public final TranslatableMaterialButton btnCommunityAction;

  /**
   * Paired with progressLeaveCommunity in the same way. bind fails if either one is missing.
   */
  @NonNull
  public final TranslatableMaterialButton btnLeaveCommunity;

  @NonNull
  public final TranslatableCompatTextView group;

  @NonNull
  public final SelectableRoundedImageView ivAvatar;

  /**
   * Typed as a button, not a text view, so the members id must sit on a TranslatableMaterialButton
   * in the layout.
   */
  @NonNull
  public final TranslatableMaterialButton members;

  @NonNull
  public final ProgressBar progressCommunityAction;

  @NonNull
  public final ProgressBar progressLeaveCommunity;

  @NonNull
  public final TranslatableCompatTextView title;

  private ItemCommunityMembershipBinding(@NonNull LinearLayout rootView, @NonNull TranslatableMaterialButton btnCommunityAction, @NonNull TranslatableMaterialButton btnLeaveCommunity, @NonNull TranslatableCompatTextView group, @NonNull SelectableRoundedImageView ivAvatar, @NonNull TranslatableMaterialButton members, @NonNull ProgressBar progressCommunityAction, @NonNull ProgressBar progressLeaveCommunity, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.btnCommunityAction = btnCommunityAction;
    this.btnLeaveCommunity = btnLeaveCommunity;
    this.group = group;
    this.ivAvatar = ivAvatar;
    this.members = members;
    this.progressCommunityAction = progressCommunityAction;
    this.progressLeaveCommunity = progressLeaveCommunity;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row returns detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so its return value is the row and not the parent. Manual
    // addView then honours attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_community_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityMembershipBinding bind(@NonNull View rootView) {
    // Search order is btnCommunityAction, btnLeaveCommunity, group, ivAvatar, members,
    // progressCommunityAction, progressLeaveCommunity, title. A missing members view, for example,
    // leaves id at R.id.members after four successful lookups.
    int id;
    missingId: {
      id = R.id.btnCommunityAction;
      // Each lookup assigns to a typed local. A view of another class under the id throws
      // ClassCastException instead of breaking out with a missing-view message.
      TranslatableMaterialButton btnCommunityAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunityAction == null) {
        break missingId;
      }

      id = R.id.btnLeaveCommunity;
      TranslatableMaterialButton btnLeaveCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveCommunity == null) {
        break missingId;
      }

      id = R.id.group;
      TranslatableCompatTextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      SelectableRoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.members;
      TranslatableMaterialButton members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.progressCommunityAction;
      ProgressBar progressCommunityAction = ViewBindings.findChildViewById(rootView, id);
      if (progressCommunityAction == null) {
        break missingId;
      }

      id = R.id.progressLeaveCommunity;
      ProgressBar progressLeaveCommunity = ViewBindings.findChildViewById(rootView, id);
      if (progressLeaveCommunity == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all eight views are found. The root must be a LinearLayout for the cast
      // to succeed.
      return new ItemCommunityMembershipBinding((LinearLayout) rootView, btnCommunityAction, btnLeaveCommunity, group, ivAvatar, members, progressCommunityAction, progressLeaveCommunity, title);
    }
    // Translates the failing id into its resource name, for example one ending in
    // id/progressLeaveCommunity, so the exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
