/*
 * Binds the sheet_presenter_search layout: a toolbar, a RecyclerView, a search input, three
 * TextViews, two LinearLayouts and a nested ShimmerBinding over the loadingLayout subtree. The
 * three inflate overloads call one another and end in bind; the two-argument overload always
 * attaches. bind resolves the plain views first and the nested binding last, so a missing plain
 * view is reported before the loading layout is bound.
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
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet presenter search (layout sheet_presenter_search).
 */
public final class PresenterSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView rvPresenters;

  @NonNull
  public final TorveFenSearchView searchInput;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final TextView startSearchText;

  @NonNull
  public final TextView searchDetails;

  @NonNull
  public final LinearLayout llStartSearch;

  @NonNull
  public final LinearLayout llNothingFound;

  /**
   * This field holds a nested binding rather than a view. Its root is the view found under
   * R.id.loadingLayout, and its contents are whatever ShimmerBinding.bind resolves from that view.
   */
  @NonNull
  public final ShimmerBinding loadingLayout;

  private PresenterSearchBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView rvPresenters, @NonNull TorveFenSearchView searchInput, @NonNull TextView noResultsText, @NonNull TextView startSearchText, @NonNull TextView searchDetails, @NonNull LinearLayout llStartSearch, @NonNull LinearLayout llNothingFound, @NonNull ShimmerBinding loadingLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvPresenters = rvPresenters;
    this.searchInput = searchInput;
    this.noResultsText = noResultsText;
    this.startSearchText = startSearchText;
    this.searchDetails = searchDetails;
    this.llStartSearch = llStartSearch;
    this.llNothingFound = llNothingFound;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresenterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The false flag passed to the inflater keeps the returned view as the new root rather than
   * parent, and parent still supplies layout params. parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static PresenterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_presenter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static PresenterSearchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PresenterSearchBinding bind(@NonNull View rootView) {
    // id carries the last attempted id out of the labelled block.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rvPresenters;
      RecyclerView rvPresenters = ViewBindings.findChildViewById(rootView, id);
      if (rvPresenters == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TorveFenSearchView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.noResultsText;
      TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.startSearchText;
      TextView startSearchText = ViewBindings.findChildViewById(rootView, id);
      if (startSearchText == null) {
        break missingId;
      }

      id = R.id.searchDetails;
      TextView searchDetails = ViewBindings.findChildViewById(rootView, id);
      if (searchDetails == null) {
        break missingId;
      }

      id = R.id.llStartSearch;
      LinearLayout llStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (llStartSearch == null) {
        break missingId;
      }

      id = R.id.llNothingFound;
      LinearLayout llNothingFound = ViewBindings.findChildViewById(rootView, id);
      if (llNothingFound == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The trailing underscore keeps this name apart from the ShimmerBinding local below, which
      // takes the field's name.
      View loadingLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout_ == null) {
        break missingId;
      }
      // Any exception from ShimmerBinding.bind propagates as it is. It is not turned into the
      // missing-view message below.
      ShimmerBinding loadingLayout = ShimmerBinding.bind(loadingLayout_);

      // All nine lookups succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new PresenterSearchBinding((LinearLayout) rootView, toolbar, rvPresenters, searchInput, noResultsText, startSearchText, searchDetails, llStartSearch, llNothingFound, loadingLayout);
    }
    // Example: if searchInput is absent, toolbar and rvPresenters resolve first, then id is
    // R.id.searchInput at the break and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
