/*
 * Gives typed access to the company switching screen, rooted in a ConstraintLayout. inflate builds
 * fragment_switch_company, adds it to parent only on request and passes it to bind. bind finds
 * four children in order, wraps the included toolbar in a ToolbarBinding and then builds the
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchCompanyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final TorveFenSearchView searchView;

  /**
   * Built from the view under R.id.included_toolbar, the same id MenuChannelsBinding uses for its
   * toolbar.
   */
  public final ToolbarBinding toolbar;

  public final RecyclerView companyList;

  private SwitchCompanyBinding(ConstraintLayout rootView, AppBarLayout appBar,
      TorveFenSearchView searchView, ToolbarBinding toolbar,
      RecyclerView companyList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.companyList = companyList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null for addView; with false, parent only
   * supplies layout params during inflation.
   */
  public static SwitchCompanyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchCompanyBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View included_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (included_toolbar == null) {
        break missingId;
      }
      // Bound before rvCompanies is looked up, so an error from ToolbarBinding.bind is raised even
      // if the list is also missing.
      ToolbarBinding binding_included_toolbar = ToolbarBinding.bind(included_toolbar);

      id = R.id.rvCompanies;
      RecyclerView companyList = ViewBindings.findChildViewById(rootView, id);
      if (companyList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new SwitchCompanyBinding((ConstraintLayout) rootView, appBar, searchView,
          binding_included_toolbar, companyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
