/*
 * Binds one file-upload list item: a ConstraintLayout root with a file icon, a title, preload and
 * upload progress indicators, an action area, a more-menu card and an included owner container.
 * bind resolves the children by id in a fixed order and binds the included owner container through
 * its own binding class partway through. It casts the root for use as both getRoot and itemLayout.
 * The first absent id stops the sequence and raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileUploadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView menuMoreIcon;

  @NonNull
  public final CardView moreMenuCard;

  /**
   * A nested binding whose root is the view found under R.id.ownerContainer.
   */
  @NonNull
  public final OwnerContainerBinding ownerContainerBinding;

  @NonNull
  public final ProgressBar preloadProgress;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Found under id cpiUpload. Other fields here also differ from their ids, for example
   * moreMenuCard comes from cvMenuMore and fileIcon from view_icon_file.
   */
  @NonNull
  public final CircularProgressIndicator uploadProgress;

  @NonNull
  public final ImageView playIcon;

  private FileUploadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull ImageView actionIcon,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView menuMoreIcon,
      @NonNull CardView moreMenuCard, @NonNull OwnerContainerBinding ownerContainerBinding,
      @NonNull ProgressBar preloadProgress, @NonNull ImageView fileIcon, @NonNull TextView titleText,
      @NonNull CircularProgressIndicator uploadProgress, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.itemLayout = itemLayout;
    this.menuMoreIcon = menuMoreIcon;
    this.moreMenuCard = moreMenuCard;
    this.ownerContainerBinding = ownerContainerBinding;
    this.preloadProgress = preloadProgress;
    this.fileIcon = fileIcon;
    this.titleText = titleText;
    this.uploadProgress = uploadProgress;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cpiUpload;
      CircularProgressIndicator uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.cvMenuMore;
      CardView moreMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuCard == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.icon_menu_more;
      ImageView menuMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreIcon == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      View ownerContainerBinding = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainerBinding == null) {
        break missingId;
      }
      // Bound right after its view is found; anything it throws propagates out before pbPreload
      // and the later ids are checked.
      OwnerContainerBinding binding_ownerContainerBinding = OwnerContainerBinding.bind(ownerContainerBinding);

      id = R.id.pbPreload;
      ProgressBar preloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (preloadProgress == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after the first eight ids resolve, and before title and
      // view_icon_file are checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_icon_file;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      // itemLayout fills both the rootView and the itemLayout parameters.
      return new FileUploadItemBinding(itemLayout, actionContainer, actionIcon,
          itemLayout, menuMoreIcon, moreMenuCard, binding_ownerContainerBinding, preloadProgress,
          fileIcon, titleText, uploadProgress, playIcon);
    }
    // Reached only through a break, with id holding the first absent view; a list item without a
    // play icon, for example, yields a message ending in id/icon_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
