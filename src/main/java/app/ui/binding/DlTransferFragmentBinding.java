/*
 * Wraps a ConstraintLayout-rooted layout that holds an empty-state container, a nested loading
 * layout, a title and a RecyclerView. inflate creates the layout and hands it to bind. bind
 * resolves the four children and wraps the loading view in its own LoadingViewBinding, so that
 * layout's children are reached through that binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class DlTransferFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptyFolder;

  @NonNull
  public final LoadingViewBinding loadingDl;

  @NonNull
  public final TranslatableCompatTextView noItemsTitle;

  @NonNull
  public final RecyclerView dlItemsRecycler;

  private DlTransferFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout llEmptyFolder,
      @NonNull final LoadingViewBinding loadingDl,
      @NonNull final TranslatableCompatTextView noItemsTitle,
      @NonNull final RecyclerView dlItemsRecycler) {
    this.rootView = rootView;
    this.llEmptyFolder = llEmptyFolder;
    this.loadingDl = loadingDl;
    this.noItemsTitle = noItemsTitle;
    this.dlItemsRecycler = dlItemsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlTransferFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it. Attaching is then done by addView, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_inner_dl_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlTransferFragmentBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.llEmptyFolder;
      LinearLayout llEmptyFolder = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyFolder == null) {
        break missingId;
      }

      // The loadingDL id is bound to the loadingDl field, whose type is a nested binding rather
      // than a plain view.
      id = R.id.loadingDL;
      View loadingDl = ViewBindings.findChildViewById(rootView, id);
      if (loadingDl == null) {
        break missingId;
      }
      // The found view becomes the root of a LoadingViewBinding, and that binding, not the raw
      // view, is what the constructor receives.
      LoadingViewBinding binding_loadingDl = LoadingViewBinding.bind(loadingDl);

      id = R.id.no_items_title;
      TranslatableCompatTextView noItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noItemsTitle == null) {
        break missingId;
      }

      // The rvDLItems id fills the dlItemsRecycler field.
      id = R.id.rvDLItems;
      RecyclerView dlItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dlItemsRecycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new DlTransferFragmentBinding((ConstraintLayout) rootView, llEmptyFolder,
          binding_loadingDl, noItemsTitle, dlItemsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
