/*
 * Binds a folder row from item_dl_folder. bind finds title, subtitle, ivFolder and ivCheck, then
 * wraps the layoutAuthor child with OwnerContainerBinding.bind and stores that binding alongside
 * the ConstraintLayout root. Each inflate overload inflates with the parent for layout params,
 * attaches on request, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item dl folder (layout item_dl_folder).
 */
public final class ItemDlFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Nested binding for the included author container; its views are reached through layoutAuthor's
   * own fields.
   */
  @NonNull
  public final OwnerContainerBinding layoutAuthor;

  private ItemDlFolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView ivFolder, @NonNull ImageView ivCheck, @NonNull OwnerContainerBinding layoutAuthor) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.ivFolder = ivFolder;
    this.ivCheck = ivCheck;
    this.layoutAuthor = layoutAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDlFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDlFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent, so attachment is done separately
    // below to keep root as the row.
    View root = inflater.inflate(R.layout.item_dl_folder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends in NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemDlFolderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent cannot be null in this overload.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemDlFolderBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the lookup that failed, while a completed pass
    // returns from inside the block.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Any ImageView or subclass with this id is accepted; a view of another type throws
      // ClassCastException on assignment.
      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layoutAuthor;
      // Typed as View and handed unchanged to the nested bind.
      View layoutAuthor_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthor_ == null) {
        break missingId;
      }
      // The nested bind runs only once the view exists, and its failures are not caught here.
      OwnerContainerBinding layoutAuthor = OwnerContainerBinding.bind(layoutAuthor_);

      // The ConstraintLayout cast comes after all children were found, so a root of another type
      // fails only at this point.
      return new ItemDlFolderBinding((ConstraintLayout) rootView, title, subtitle, ivFolder, ivCheck, layoutAuthor);
    }
    // For example, a row lacking ivCheck reports the resource name of R.id.ivCheck, because the
    // three lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
