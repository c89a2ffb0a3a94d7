/*
 * Binds the fragment_contacts_list layout, giving callers the no-result text, a search view, the
 * contacts list, a loading placeholder and the create-new button. bind resolves them in that order
 * and wraps the loading placeholder with ShimmerBinding, so that field is itself a binding rather
 * than a view. Any missing id aborts with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment contacts list (layout fragment_contacts_list).
 */
public final class ContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TorveFenSearchView searchView;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final ShimmerBinding loadingShimmer;

  /** "Create a new contact", below the list; shows a spinner while the contact is made. */
  @NonNull
  public final ProgressButton btnCreateNew;

  private ContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoResult, @NonNull TorveFenSearchView searchView, @NonNull RecyclerView rvContacts, @NonNull ShimmerBinding loadingShimmer, @NonNull ProgressButton btnCreateNew) {
    this.rootView = rootView;
    this.tvNoResult = tvNoResult;
    this.searchView = searchView;
    this.rvContacts = rvContacts;
    this.loadingShimmer = loadingShimmer;
    this.btnCreateNew = btnCreateNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which bind
    // needs; with true the inflater would return parent instead, so attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.loadingShimmer;
      // The included loading layout is found as a plain View first; a null here still counts as
      // missing before ShimmerBinding.bind ever runs.
      View loadingShimmer_ = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer_ == null) {
        break missingId;
      }
      ShimmerBinding loadingShimmer = ShimmerBinding.bind(loadingShimmer_);

      id = R.id.btnCreateNew;
      ProgressButton btnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNew == null) {
        break missingId;
      }

      // Returned only after all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ContactsBinding((LinearLayout) rootView, tvNoResult, searchView, rvContacts, loadingShimmer, btnCreateNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the failed id, for instance one ending in
    // id/btnCreateNew if that button is absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
