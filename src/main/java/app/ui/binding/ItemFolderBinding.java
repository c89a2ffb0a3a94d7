/*
 * Binds an already-inflated folder row whose root is a ConstraintLayout, covering progress views,
 * images, texts, an action frame, a disabled-state view and a nested included layout. bind
 * resolves eleven child IDs in a fixed order and turns the included one into its own
 * OwnerContainerBinding. This object is built only after every lookup has succeeded; the first
 * absent ID is reported by resource name in a NullPointerException. Callers inflate the layout
 * themselves, since bind is the class's only factory.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of item folder list (layout item_folder_list).
 */
public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiUpload;

  @NonNull
  public final ProgressBar pbPreload;

  @NonNull
  public final ImageView folderBackground;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconMenuMore;

  @NonNull
  public final ImageView iconArrow;

  /**
   * Holds a nested binding object instead of a view; the included layout's children are reached
   * through that object's fields.
   */
  @NonNull
  public final OwnerContainerBinding ownerContainer;

  @NonNull
  public final View disabledView;

  private ItemFolderBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator cpiUpload, @NonNull ProgressBar pbPreload, @NonNull ImageView folderBackground, @NonNull FrameLayout flAction, @NonNull ImageView actionIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconMenuMore, @NonNull ImageView iconArrow, @NonNull OwnerContainerBinding ownerContainer, @NonNull View disabledView) {
    this.rootView = rootView;
    this.cpiUpload = cpiUpload;
    this.pbPreload = pbPreload;
    this.folderBackground = folderBackground;
    this.flAction = flAction;
    this.actionIcon = actionIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconMenuMore = iconMenuMore;
    this.iconArrow = iconArrow;
    this.ownerContainer = ownerContainer;
    this.disabledView = disabledView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpiUpload;
      CircularProgressIndicator cpiUpload = ViewBindings.findChildViewById(rootView, id);
      if (cpiUpload == null) {
        break missingId;
      }

      id = R.id.pbPreload;
      ProgressBar pbPreload = ViewBindings.findChildViewById(rootView, id);
      if (pbPreload == null) {
        break missingId;
      }

      id = R.id.folderBackground;
      ImageView folderBackground = ViewBindings.findChildViewById(rootView, id);
      if (folderBackground == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iconMenuMore;
      ImageView iconMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMenuMore == null) {
        break missingId;
      }

      id = R.id.iconArrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      // The view under this ID is found as a plain View and becomes the root handed to
      // OwnerContainerBinding.bind in the next step.
      View ownerContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer_ == null) {
        break missingId;
      }
      // This runs before disabledView is checked, so when disabledView is absent the nested
      // binding is built and then discarded as the exception is thrown. Any exception from this
      // call leaves bind unchanged, since nothing here catches it.
      OwnerContainerBinding ownerContainer = OwnerContainerBinding.bind(ownerContainer_);

      id = R.id.disabledView;
      View disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      // The root cast means a top element other than ConstraintLayout throws ClassCastException,
      // even after every child was found.
      return new ItemFolderBinding((ConstraintLayout) rootView, cpiUpload, pbPreload, folderBackground, flAction, actionIcon, titleText, subtitleText, iconMenuMore, iconArrow, ownerContainer, disabledView);
    }
    // Example: if iconMenuMore is absent, the seven lookups before it succeeded and the break
    // leaves id at R.id.iconMenuMore, so the message names that ID and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
