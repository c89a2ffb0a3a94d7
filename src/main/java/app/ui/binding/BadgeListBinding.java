/*
 * Wraps the views of the activity_badge_list layout in typed final fields, so callers use fields
 * instead of repeated lookups. An instance comes only from bind: either on a view tree that
 * already exists, or through inflate, which builds the tree from the layout and then passes it to
 * bind. bind resolves fourteen child references in a fixed order. Plain views are kept as found,
 * while each of the four filter views and the two clear-filter views is handed to its own binding
 * class's bind as that binding's root. The first id that cannot be found stops binding with a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * The badge list screen: toolbar with title and profile name, the filter chips and clear button, the badge list with its shimmer, and the empty state.
 */
public final class BadgeListBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to FrameLayout, so a tree with any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView titleText;

  @NonNull
  public final TextView profileName;

  /**
   * Nested binding for a filter view. The same FilterItemBinding class backs programFilter,
   * tagsFilter and statusesFilter, and each instance is built over a different root view.
   */
  @NonNull
  public final FilterItemBinding categoriesFilter;

  @NonNull
  public final FilterItemBinding programFilter;

  @NonNull
  public final FilterItemBinding tagsFilter;

  @NonNull
  public final FilterItemBinding statusesFilter;

  /**
   * filterBarClear and emptyStateClear are two separate LayoutClearFiltersBinding instances over
   * two different views, found under two different ids.
   */
  @NonNull
  public final LayoutClearFiltersBinding filterBarClear;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RecyclerView badgesList;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView searchEmptyText;

  @NonNull
  public final TranslatableCompatTextView emptyBadgesText;

  @NonNull
  public final LayoutClearFiltersBinding emptyStateClear;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded. The fields are assigned once here and are final.
   */
  private BadgeListBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView titleText, @NonNull TextView profileName, @NonNull FilterItemBinding categoriesFilter, @NonNull FilterItemBinding programFilter, @NonNull FilterItemBinding tagsFilter, @NonNull FilterItemBinding statusesFilter, @NonNull LayoutClearFiltersBinding filterBarClear, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull RecyclerView badgesList, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView searchEmptyText, @NonNull TranslatableCompatTextView emptyBadgesText, @NonNull LayoutClearFiltersBinding emptyStateClear) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.profileName = profileName;
    this.categoriesFilter = categoriesFilter;
    this.programFilter = programFilter;
    this.tagsFilter = tagsFilter;
    this.statusesFilter = statusesFilter;
    this.filterBarClear = filterBarClear;
    this.shimmerViewContainer = shimmerViewContainer;
    this.badgesList = badgesList;
    this.emptyStateContainer = emptyStateContainer;
    this.searchEmptyText = searchEmptyText;
    this.emptyBadgesText = emptyBadgesText;
    this.emptyStateClear = emptyStateClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root is therefore inflated without layout params from
    // any parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand. LayoutInflater.inflate with
    // attach true returns the parent, not the layout root, and bind needs the root. The parent is
    // still passed so the root's layout params are generated for that parent's type.
    View root = inflater.inflate(R.layout.activity_badge_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeListBinding bind(@NonNull View rootView) {
    // id is reused for every lookup, so each error message is built from the id that was just
    // tried.
    int id;
    id = R.id.toolbar;
    // findChildViewById searches the views under rootView. A null result means the tree has no
    // view with this id.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      // getResourceName turns the numeric id into its package-qualified name (package:id/toolbar
      // here), and that name is appended to the fixed message text.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleText;
    TranslatableCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.profileName;
    TextView profileName = ViewBindings.findChildViewById(rootView, id);
    if (profileName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.categoriesFilter;
    View categoriesFilterView = ViewBindings.findChildViewById(rootView, id);
    if (categoriesFilterView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The found view becomes the root of a nested FilterItemBinding. It is passed on only after
    // the null check, so the nested bind never receives null.
    FilterItemBinding categoriesFilter = FilterItemBinding.bind(categoriesFilterView);
    id = R.id.programFilter;
    View programFilterView = ViewBindings.findChildViewById(rootView, id);
    if (programFilterView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    FilterItemBinding programFilter = FilterItemBinding.bind(programFilterView);
    id = R.id.tagsFilter;
    View tagsFilterView = ViewBindings.findChildViewById(rootView, id);
    if (tagsFilterView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    FilterItemBinding tagsFilter = FilterItemBinding.bind(tagsFilterView);
    id = R.id.statusesFilter;
    View statusesFilterView = ViewBindings.findChildViewById(rootView, id);
    if (statusesFilterView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    FilterItemBinding statusesFilter = FilterItemBinding.bind(statusesFilterView);
    id = R.id.filterBarClear;
    View filterBarClearView = ViewBindings.findChildViewById(rootView, id);
    if (filterBarClearView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The view under filterBarClear is handed to LayoutClearFiltersBinding.bind as that binding's
    // root.
    LayoutClearFiltersBinding filterBarClear = LayoutClearFiltersBinding.bind(filterBarClearView);
    id = R.id.shimmerViewContainer;
    ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (shimmerViewContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.badgesList;
    RecyclerView badgesList = ViewBindings.findChildViewById(rootView, id);
    if (badgesList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyStateContainer;
    LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
    if (emptyStateContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.searchEmptyText;
    TranslatableCompatTextView searchEmptyText = ViewBindings.findChildViewById(rootView, id);
    if (searchEmptyText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyBadgesText;
    TranslatableCompatTextView emptyBadgesText = ViewBindings.findChildViewById(rootView, id);
    if (emptyBadgesText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyStateClear;
    View emptyStateClearView = ViewBindings.findChildViewById(rootView, id);
    if (emptyStateClearView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    LayoutClearFiltersBinding emptyStateClear = LayoutClearFiltersBinding.bind(emptyStateClearView);
    // Reached only when all fourteen lookups succeeded. The root cast comes last, so a missing id
    // is reported before a wrong root type would be.
    return new BadgeListBinding((FrameLayout) rootView, toolbar, titleText, profileName, categoriesFilter, programFilter, tagsFilter, statusesFilter, filterBarClear, shimmerViewContainer, badgesList, emptyStateContainer, searchEmptyText, emptyBadgesText, emptyStateClear);
  }
}
