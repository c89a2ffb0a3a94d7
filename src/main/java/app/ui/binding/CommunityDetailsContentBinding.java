/*
 * Wraps an inflated layout_community_details_content tree and holds its three buttons, three
 * TranslatableCompatTextView fields, two images and a progress bar. inflate produces the tree and
 * hands it to bind. bind looks up the nine ids in a fixed order and either builds the holder or
 * throws a NullPointerException naming the first id it could not find. CommunityDetailsBinding
 * calls this bind on its own content child, so changing the ids checked here changes what that
 * outer binding requires too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_community_details_content layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CommunityDetailsContentBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it must be a LinearLayout for bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableMaterialButton btnCommunityAction;

  @NonNull
  public final TranslatableMaterialButton btnMembers;

  @NonNull
  public final TranslatableMaterialButton btnShowMore;

  @NonNull
  public final TranslatableCompatTextView description;

  @NonNull
  public final TranslatableCompatTextView groupTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progressCommunityAction;

  @NonNull
  public final TranslatableCompatTextView title;

  /**
   * Private, so bind is the only path, and it supplies all ten arguments non-null.
   */
  private CommunityDetailsContentBinding(@NonNull LinearLayout rootView, @NonNull TranslatableMaterialButton btnCommunityAction, @NonNull TranslatableMaterialButton btnMembers, @NonNull TranslatableMaterialButton btnShowMore, @NonNull TranslatableCompatTextView description, @NonNull TranslatableCompatTextView groupTitle, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ProgressBar progressCommunityAction, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.btnCommunityAction = btnCommunityAction;
    this.btnMembers = btnMembers;
    this.btnShowMore = btnShowMore;
    this.description = description;
    this.groupTitle = groupTitle;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.progressCommunityAction = progressCommunityAction;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent for layout params and no attach.
   */
  @NonNull
  public static CommunityDetailsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives addView.
   */
  @NonNull
  public static CommunityDetailsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_community_details_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is made under rootView and cast to its local's declared class, and a null result
   * breaks out of the labelled block with id naming that view. For example, when only ivCover is
   * missing, the six lookups before it succeed and the message names the ivCover id.
   */
  @NonNull
  public static CommunityDetailsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCommunityAction;
      TranslatableMaterialButton btnCommunityAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunityAction == null) {
        break missingId;
      }

      id = R.id.btnMembers;
      TranslatableMaterialButton btnMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnMembers == null) {
        break missingId;
      }

      id = R.id.btnShowMore;
      TranslatableMaterialButton btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.description;
      TranslatableCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TranslatableCompatTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progressCommunityAction;
      ProgressBar progressCommunityAction = ViewBindings.findChildViewById(rootView, id);
      if (progressCommunityAction == null) {
        break missingId;
      }

      // title is checked last, so its absence is reported only when the other eight views exist.
      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException, not the missing-id error, if the layout's root is
      // another view type.
      return new CommunityDetailsContentBinding((LinearLayout) rootView, btnCommunityAction, btnMembers, btnShowMore, description, groupTitle, ivAvatar, ivCover, progressCommunityAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
