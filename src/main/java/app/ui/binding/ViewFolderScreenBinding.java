/*
 * Binds a ConstraintLayout-rooted layout whose only required child is a FragmentContainerView.
 * Both inflate overloads create the layout and call bind. bind throws a NullPointerException if
 * that container is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class ViewFolderScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the dlFolderNav id, not from an id named after the field.
   */
  @NonNull
  public final FragmentContainerView folderNavContainer;

  private ViewFolderScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView folderNavContainer) {
    this.rootView = rootView;
    this.folderNavContainer = folderNavContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is returned detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater gets the parent only for layout params. When attachToParent is true, addView
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_folder_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFolderScreenBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.dlFolderNav;
      FragmentContainerView folderNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderNavContainer == null) {
        break missingId;
      }

      // Reaching here means the single container was found; the cast still requires the root to be
      // a ConstraintLayout.
      return new ViewFolderScreenBinding((ConstraintLayout) rootView, folderNavContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
