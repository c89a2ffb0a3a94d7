/*
 * Holds typed references to the views of one file item layout so callers can set them up without
 * repeated lookups. The static bind method looks up twelve child views by id under the given root,
 * wraps the owner container in its own OwnerContainerBinding, and hands the results to the private
 * constructor. A null lookup instead ends in a NullPointerException naming the id. The root must
 * be a ConstraintLayout and is exposed both by getRoot and as topLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

public final class FileItemBinding implements ViewBinding {
  /**
   * The root passed to bind; topLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiUpload;

  /**
   * Typed as a plain View, so bind does not cast it and any view class under the id disabledView
   * is accepted.
   */
  @NonNull
  public final View disabledView;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final ImageView iconMenuMore;

  @NonNull
  public final ImageView iconPlay;

  /**
   * Found under the id ivAction, not a name matching this field, so errors name ivAction.
   */
  @NonNull
  public final ImageView actionIcon;

  /**
   * A nested binding over the view with id ownerContainer, giving typed access to its children.
   */
  @NonNull
  public final OwnerContainerBinding ownerContainer;

  @NonNull
  public final ProgressBar pbPreload;

  /**
   * Not looked up: it is the root itself, cast in bind.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView viewIconFile;

  /**
   * Private; bind is the only caller and has already rejected null for each looked-up view.
   */
  private FileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpiUpload, @NonNull View disabledView,
      @NonNull FrameLayout flAction, @NonNull LinearLayout holder, @NonNull ImageView iconMenuMore,
      @NonNull ImageView iconPlay, @NonNull ImageView actionIcon,
      @NonNull OwnerContainerBinding ownerContainer, @NonNull ProgressBar pbPreload,
      @NonNull ConstraintLayout topLayout, @NonNull TextView tvSubtitle, @NonNull TextView titleText,
      @NonNull ImageView viewIconFile) {
    this.rootView = rootView;
    this.cpiUpload = cpiUpload;
    this.disabledView = disabledView;
    this.flAction = flAction;
    this.holder = holder;
    this.iconMenuMore = iconMenuMore;
    this.iconPlay = iconPlay;
    this.actionIcon = actionIcon;
    this.ownerContainer = ownerContainer;
    this.pbPreload = pbPreload;
    this.topLayout = topLayout;
    this.tvSubtitle = tvSubtitle;
    this.titleText = titleText;
    this.viewIconFile = viewIconFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Checks run in the order below and stop at the first null. For a layout lacking both holder
    // and view_icon_file, the message names holder.
    missingId: {
      id = R.id.cpiUpload;
      CircularProgressIndicator cpiUpload = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (cpiUpload == null) {
        break missingId;
      }

      id = R.id.disabledView;
      View disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.icon_menu_more;
      ImageView iconMenuMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMenuMore == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      View ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }
      // Bound only after the null check, so OwnerContainerBinding.bind receives a non-null view.
      OwnerContainerBinding binding_ownerContainer = OwnerContainerBinding.bind(ownerContainer);

      id = R.id.pbPreload;
      ProgressBar pbPreload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPreload == null) {
        break missingId;
      }

      // Cast before the subtitle, title and view_icon_file lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException here before those are checked.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      // The ids differ from the field names: tvSubtitle is subtitle and titleText is title. Errors
      // use the id names.
      id = R.id.subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_icon_file;
      ImageView viewIconFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewIconFile == null) {
        break missingId;
      }

      // Only reached when all twelve lookups found a view.
      return new FileItemBinding((ConstraintLayout) rootView, cpiUpload, disabledView, flAction,
          holder, iconMenuMore, iconPlay, actionIcon, binding_ownerContainer, pbPreload, topLayout,
          tvSubtitle, titleText, viewIconFile);
    }
    // id still holds the lookup that failed, and getResourceName converts it into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
