/*
 * Binds an inflated folder item, whose root must be a ConstraintLayout, to typed references for
 * its progress views, menu, action button, title and an included owner section. bind resolves each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The owner section becomes a nested binding built from the view found under ownerContainer,
 * so one call binds both levels.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

public final class FolderUploadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiUpload;

  @NonNull
  public final CardView cvMenuMore;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView folderBackground;

  @NonNull
  public final ImageView iconMenuMore;

  @NonNull
  public final ImageView ivAction;

  /**
   * This is a nested binding, not a View. Its views are reached through this field, and its root
   * is the view found under the ownerContainer id.
   */
  @NonNull
  public final OwnerContainerBinding ownerContainer;

  @NonNull
  public final ProgressBar pbPreload;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private FolderUploadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpiUpload, @NonNull CardView cvMenuMore,
      @NonNull FrameLayout flAction, @NonNull ImageView folderBackground,
      @NonNull ImageView iconMenuMore, @NonNull ImageView ivAction,
      @NonNull OwnerContainerBinding ownerContainer, @NonNull ProgressBar pbPreload,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.cpiUpload = cpiUpload;
    this.cvMenuMore = cvMenuMore;
    this.flAction = flAction;
    this.folderBackground = folderBackground;
    this.iconMenuMore = iconMenuMore;
    this.ivAction = ivAction;
    this.ownerContainer = ownerContainer;
    this.pbPreload = pbPreload;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderUploadItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Before every lookup, id is set to the id about to be searched, so the code after the block
    // can name whichever view was absent.
    missingId: {
      id = R.id.cpiUpload;
      CircularProgressIndicator cpiUpload = ViewBindings.findChildViewById(rootView, R.id.cpiUpload);
      if (cpiUpload == null) {
        break missingId;
      }

      id = R.id.cvMenuMore;
      CardView cvMenuMore = ViewBindings.findChildViewById(rootView, R.id.cvMenuMore);
      if (cvMenuMore == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, R.id.flAction);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.folder_background;
      ImageView folderBackground = ViewBindings.findChildViewById(rootView, R.id.folder_background);
      if (folderBackground == null) {
        break missingId;
      }

      id = R.id.icon_menu_more;
      ImageView iconMenuMore = ViewBindings.findChildViewById(rootView, R.id.icon_menu_more);
      if (iconMenuMore == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, R.id.ivAction);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      View ownerContainer = ViewBindings.findChildViewById(rootView, R.id.ownerContainer);
      if (ownerContainer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before pbPreload and title
      // are checked. Nothing here catches an exception thrown by OwnerContainerBinding.bind, so a
      // failure inside the included layout stops this bind too.
      OwnerContainerBinding binding_ownerContainer = OwnerContainerBinding.bind(ownerContainer);

      id = R.id.pbPreload;
      ProgressBar pbPreload = ViewBindings.findChildViewById(rootView, R.id.pbPreload);
      if (pbPreload == null) {
        break missingId;
      }

      // The root is cast and not looked up, so rootLayout is always the same object as getRoot(),
      // and no missing-view check applies to it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new FolderUploadItemBinding((ConstraintLayout) rootView, cpiUpload, cvMenuMore, flAction,
          folderBackground, iconMenuMore, ivAction, binding_ownerContainer, pbPreload, rootLayout,
          title);
    }
    // Only a break reaches this line. The int id is turned into a readable resource name, for
    // example one ending in ":id/pbPreload", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
