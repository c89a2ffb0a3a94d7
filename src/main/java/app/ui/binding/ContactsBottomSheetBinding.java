/*
 * Binds the sheet_contacts layout, a LinearLayout with thirteen required pieces: navigation and
 * action texts, a search view, two lists, a progress bar, several no-result views, an empty-state
 * section and a shimmer placeholder. Inflation always goes through the three-argument inflate and
 * then bind. bind walks the thirteen ids in a fixed order, wraps the two included sections with
 * their own binding classes, and stops with an exception at the first id that cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet contacts (layout sheet_contacts).
 */
public final class ContactsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TorveFenSearchView searchView;

  /**
   * A second RecyclerView, rvContacts, is bound below; the two are separate ids and both must
   * exist, so callers must not confuse them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvSend;

  /**
   * Differs from tvNoResults below by one letter; they are distinct ids, each bound and checked on
   * its own.
   */
  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EmptyContactsBinding emptyState;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final ShimmerBinding shimmerLayout;

  @NonNull
  public final LinearLayout llNothingFound;

  @NonNull
  public final TextView tvNoResults;

  /**
   * Several parameters share a type, five TextViews and two RecyclerViews, so swapping two
   * arguments in the call from bind would compile yet bind the wrong views.
   */
  private ContactsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull ImageView ivBack, @NonNull TorveFenSearchView searchView, @NonNull RecyclerView recyclerView, @NonNull TextView btnCancel, @NonNull TextView tvSend, @NonNull TextView tvNoResult, @NonNull TextView tvTitle, @NonNull EmptyContactsBinding emptyState, @NonNull RecyclerView rvContacts, @NonNull ShimmerBinding shimmerLayout, @NonNull LinearLayout llNothingFound, @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ivBack = ivBack;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.btnCancel = btnCancel;
    this.tvSend = tvSend;
    this.tvNoResult = tvNoResult;
    this.tvTitle = tvTitle;
    this.emptyState = emptyState;
    this.rvContacts = rvContacts;
    this.shimmerLayout = shimmerLayout;
    this.llNothingFound = llNothingFound;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.sheet_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from progressBar to tvNoResults in the order written; with both tvTitle and
    // llNothingFound missing, the error names tvTitle, since it is tried first.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // Included sections are located as plain Views first; only a found view is passed to
      // EmptyContactsBinding.bind, and the same pattern repeats for the shimmer below.
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      EmptyContactsBinding emptyState = EmptyContactsBinding.bind(emptyState_);

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      View shimmerLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout_ == null) {
        break missingId;
      }
      ShimmerBinding shimmerLayout = ShimmerBinding.bind(shimmerLayout_);

      id = R.id.llNothingFound;
      LinearLayout llNothingFound = ViewBindings.findChildViewById(rootView, id);
      if (llNothingFound == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root is cast to LinearLayout here.
      return new ContactsBottomSheetBinding((LinearLayout) rootView, progressBar, ivBack, searchView, recyclerView, btnCancel, tvSend, tvNoResult, tvTitle, emptyState, rvContacts, shimmerLayout, llNothingFound, tvNoResults);
    }
    // id still holds the last id tried, which is the one that was missing; getResourceName gives
    // its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
