/*
 * Wraps the fragment_dl_file_pick_inner layout and exposes its search, filter, file-list,
 * next-button, empty-folder and shimmer-placeholder views. Inflation always ends in bind. bind
 * resolves each id beneath the root in order and throws a NullPointerException naming the first
 * absent one. For the two shimmer ids, bind passes each found view to ShimmerBinding.bind and
 * stores the nested binding rather than the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment dl file pick inner (layout fragment_dl_file_pick_inner).
 */
public final class DlFilePickInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TorveFenSearchView cvSearch;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final RecyclerView rvDLFiles;

  @NonNull
  public final Chip chipLibrary;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * A nested binding, not a view; it is built from the view found under the shimmerLoading id.
   */
  @NonNull
  public final ShimmerBinding shimmerLoading;

  /**
   * Same type as shimmerLoading, so swapping the two in the constructor call would still compile
   * but mix them up.
   */
  @NonNull
  public final ShimmerBinding shimmerIdle;

  @NonNull
  public final HorizontalScrollView svFilters;

  @NonNull
  public final LinearLayout llFolderEmpty;

  @NonNull
  public final TextView tvNoItemsMessage;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvNoItemsTitle;

  private DlFilePickInnerBinding(@NonNull LinearLayout rootView, @NonNull TorveFenSearchView cvSearch, @NonNull MaterialButton btnNext, @NonNull RecyclerView rvDLFiles, @NonNull Chip chipLibrary, @NonNull ChipGroup chipGroup, @NonNull ShimmerBinding shimmerLoading, @NonNull ShimmerBinding shimmerIdle, @NonNull HorizontalScrollView svFilters, @NonNull LinearLayout llFolderEmpty, @NonNull TextView tvNoItemsMessage, @NonNull ImageView ivEmpty, @NonNull TextView tvNoItemsTitle) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.btnNext = btnNext;
    this.rvDLFiles = rvDLFiles;
    this.chipLibrary = chipLibrary;
    this.chipGroup = chipGroup;
    this.shimmerLoading = shimmerLoading;
    this.shimmerIdle = shimmerIdle;
    this.svFilters = svFilters;
    this.llFolderEmpty = llFolderEmpty;
    this.tvNoItemsMessage = tvNoItemsMessage;
    this.ivEmpty = ivEmpty;
    this.tvNoItemsTitle = tvNoItemsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlFilePickInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlFilePickInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; attaching is done below so bind receives the
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_dl_file_pick_inner, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DlFilePickInnerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The non-null parent gives the attach step in the overload above a target to add the view to.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DlFilePickInnerBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break to the shared throw with id still holding the missing view's id, so the
    // first missing id in this order is the one reported.
    missingId: {
      id = R.id.cvSearch;
      TorveFenSearchView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvDLFiles;
      RecyclerView rvDLFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvDLFiles == null) {
        break missingId;
      }

      id = R.id.chipLibrary;
      Chip chipLibrary = ViewBindings.findChildViewById(rootView, id);
      if (chipLibrary == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.shimmerLoading;
      // Found as a plain View; the ShimmerBinding for it is built from this view on the next step,
      // once it is known to be non-null.
      View shimmerLoading_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading_ == null) {
        break missingId;
      }
      // Runs only after the null check, so this method never passes null to ShimmerBinding.bind.
      ShimmerBinding shimmerLoading = ShimmerBinding.bind(shimmerLoading_);

      id = R.id.shimmerIdle;
      View shimmerIdle_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIdle_ == null) {
        break missingId;
      }
      // Same pattern as shimmerLoading: id still holds shimmerIdle's id here, so a null
      // shimmerIdle_ is reported under that name.
      ShimmerBinding shimmerIdle = ShimmerBinding.bind(shimmerIdle_);

      id = R.id.svFilters;
      HorizontalScrollView svFilters = ViewBindings.findChildViewById(rootView, id);
      if (svFilters == null) {
        break missingId;
      }

      id = R.id.llFolderEmpty;
      LinearLayout llFolderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llFolderEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoItemsMessage;
      TextView tvNoItemsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemsMessage == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvNoItemsTitle;
      TextView tvNoItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root class
      // shows up as ClassCastException only when nothing is missing.
      return new DlFilePickInnerBinding((LinearLayout) rootView, cvSearch, btnNext, rvDLFiles, chipLibrary, chipGroup, shimmerLoading, shimmerIdle, svFilters, llFolderEmpty, tvNoItemsMessage, ivEmpty, tvNoItemsTitle);
    }
    // Turns the id left from the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
