/*
 * Binds a CoordinatorLayout-rooted layout to thirteen typed fields: a collapsing app bar with its
 * toolbar, a search field and its input layout, a list, and several images and labels. Only bind
 * is provided, so the root must already be inflated. bind resolves each id in turn and throws on
 * the first one that is absent. When every view is found, it builds the binding through the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

/**
 * All fields are public and final, so callers read views directly and can never swap them after
 * binding.
 */
public final class CompanySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout, which saves callers a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Filled from the etSearch id rather than an id matching the field name, so a change to that
   * layout id must also be made in bind.
   */
  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ShapeableImageView ivBackButtonOverlay;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvCompanies;

  @NonNull
  public final RWTextInputLayout tilSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView tvCompany;

  @NonNull
  public final TranslatableCompatTextView tvCompanyTop;

  @NonNull
  public final TranslatableCompatTextView tvNoResults;

  /**
   * Private, so instances come only from bind, which has already rejected null views.
   */
  private CompanySearchBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBarLayout, @NonNull final ImageView btnClear,
      @NonNull final CollapsingToolbarLayout collapsingToolbar,
      @NonNull final TextInputEditText searchEditText,
      @NonNull final ImageView ivBackButton,
      @NonNull final ShapeableImageView ivBackButtonOverlay, @NonNull final ImageView ivCover,
      @NonNull final RecyclerView rvCompanies,
      @NonNull final RWTextInputLayout tilSearch, @NonNull final Toolbar toolbar,
      @NonNull final TranslatableCompatTextView tvCompany,
      @NonNull final TranslatableCompatTextView tvCompanyTop,
      @NonNull final TranslatableCompatTextView tvNoResults) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnClear = btnClear;
    this.collapsingToolbar = collapsingToolbar;
    this.searchEditText = searchEditText;
    this.ivBackButton = ivBackButton;
    this.ivBackButtonOverlay = ivBackButtonOverlay;
    this.ivCover = ivCover;
    this.rvCompanies = rvCompanies;
    this.tilSearch = tilSearch;
    this.toolbar = toolbar;
    this.tvCompany = tvCompany;
    this.tvCompanyTop = tvCompanyTop;
    this.tvNoResults = tvNoResults;
  }

  /**
   * Gives back the exact view handed to bind, not a copy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order starting with appBarLayout, and only the first missing id is
   * reported. A view that is found but has the wrong class throws ClassCastException at its
   * assignment instead.
   */
  @NonNull
  public static CompanySearchBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The id is etSearch while the local variable and field are named searchEditText; only the
      // id has to match the layout.
      id = R.id.etSearch;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivBackButtonOverlay;
      ShapeableImageView ivBackButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButtonOverlay == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rvCompanies;
      RecyclerView rvCompanies = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanies == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      RWTextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TranslatableCompatTextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvCompanyTop;
      TranslatableCompatTextView tvCompanyTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTop == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TranslatableCompatTextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The root cast then requires a
      // CoordinatorLayout and throws ClassCastException for any other root type.
      return new CompanySearchBinding((CoordinatorLayout) rootView, appBarLayout, btnClear,
          collapsingToolbar, searchEditText, ivBackButton, ivBackButtonOverlay, ivCover,
          rvCompanies, tilSearch, toolbar, tvCompany, tvCompanyTop, tvNoResults);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
