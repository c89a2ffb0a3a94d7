/*
 * Gives typed, final references to the views of the fragment_opp_man_import_contact layout, whose
 * root is a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up eight
 * children by id in a fixed order, throws a NullPointerException naming the first one not found,
 * and otherwise passes all of them to the private constructor. A built binding therefore holds no
 * null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;

public final class TorveFenImportContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TorveFenSearchView searchView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private TorveFenImportContactBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvContacts,
      @NonNull TorveFenSearchView searchView, @NonNull TextView tvCancel, @NonNull TextView tvImport,
      @NonNull TextView tvNoResult, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvContacts = rvContacts;
    this.searchView = searchView;
    this.tvCancel = tvCancel;
    this.tvImport = tvImport;
    this.tvNoResult = tvNoResult;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorveFenImportContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the result is the new root, not the
    // parent. It is attached by hand afterwards. parent is still passed so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.fragment_opp_man_import_contact, parent, false);
    // With attachToParent true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorveFenImportContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id tracks the lookup in progress so that a break can report it. Lookups follow field order,
    // so progressBar is reported first if several views are absent.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, R.id.rvContacts);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, R.id.searchView);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, R.id.tvImport);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, R.id.tvNoResult);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // This lookup needs only a plain View, so any view type under this id is accepted and only
      // its absence fails.
      View vDivider = ViewBindings.findChildViewById(rootView, R.id.vDivider);
      if (vDivider == null) {
        break missingId;
      }

      return new TorveFenImportContactBinding((LinearLayout) rootView, progressBar, rvContacts,
          searchView, tvCancel, tvImport, tvNoResult, tvTitle, vDivider);
    }
    // Only a break reaches this line. The int id is turned into its full resource name, for
    // example one ending in ":id/vDivider", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
