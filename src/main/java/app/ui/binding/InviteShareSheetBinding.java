/*
 * Gives typed access to the invite share sheet layout, whose root is a LinearLayout. inflate
 * builds dialog_invite_sharesheet without attaching it, adds it to the parent on request and hands
 * the root to bind. bind checks twelve children in order before calling the private constructor.
 * There are no nested bindings, so each field is a direct view from the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InviteShareSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrowed LinearLayout type.
   */
  private final LinearLayout rootView;

  public final MaterialCardView messageCard;

  public final ShapeableImageView avatarImage;

  public final ShapeableImageView copyImage;

  public final LinearLayout contactInfoLayout;

  public final ProgressBar progressBar;

  public final RecyclerView shareMethodList;

  public final TextView closeText;

  public final TextView contactNameText;

  public final TextView contentMessageText;

  public final TextView contentTitleText;

  public final TextView titleText;

  /**
   * Held as plain View since no subclass methods are needed on it; it is still required, and bind
   * fails if it is absent.
   */
  public final View divider;

  /**
   * Private so instances exist only after bind has found all twelve children.
   */
  private InviteShareSheetBinding(LinearLayout rootView,
      MaterialCardView messageCard, ShapeableImageView avatarImage,
      ShapeableImageView copyImage, LinearLayout contactInfoLayout,
      ProgressBar progressBar, RecyclerView shareMethodList,
      TextView closeText, TextView contactNameText,
      TextView contentMessageText, TextView contentTitleText,
      TextView titleText, View divider) {
    this.rootView = rootView;
    this.messageCard = messageCard;
    this.avatarImage = avatarImage;
    this.copyImage = copyImage;
    this.contactInfoLayout = contactInfoLayout;
    this.progressBar = progressBar;
    this.shareMethodList = shareMethodList;
    this.closeText = closeText;
    this.contactNameText = contactNameText;
    this.contentMessageText = contentMessageText;
    this.contentTitleText = contentTitleText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it. With
   * false, parent may be null and serves only to shape layout params during inflation.
   */
  public static InviteShareSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_invite_sharesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws while the view is already attached to
    // parent.
    return bind(root);
  }

  /**
   * The root itself is not matched by findChildViewById, which searches only the descendants, so
   * an id placed on the root view would count as missing.
   */
  public static InviteShareSheetBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    // break leaves with id set to the failed lookup; for example, a layout without vDivider passes
    // eleven checks, and id is R.id.vDivider when the message is built.
    missingId: {
      id = R.id.cvMessage;
      MaterialCardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ShapeableImageView copyImage = ViewBindings.findChildViewById(rootView, id);
      if (copyImage == null) {
        break missingId;
      }

      id = R.id.llContactInfo;
      LinearLayout contactInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvShareMethods;
      RecyclerView shareMethodList = ViewBindings.findChildViewById(rootView, id);
      if (shareMethodList == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.tvContentMessage;
      TextView contentMessageText = ViewBindings.findChildViewById(rootView, id);
      if (contentMessageText == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView contentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException; this line is
      // reached only when all lookups returned non-null.
      return new InviteShareSheetBinding((LinearLayout) rootView, messageCard, avatarImage,
          copyImage, contactInfoLayout, progressBar, shareMethodList, closeText, contactNameText,
          contentMessageText, contentTitleText, titleText, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
