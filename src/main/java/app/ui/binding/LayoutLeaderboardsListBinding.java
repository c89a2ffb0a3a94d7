/*
 * Gives typed access to a community's leaderboards panel: the loader, the leaderboards list, and
 * the empty-state container with its title and description. The inflate overloads create the
 * layout and delegate to bind. bind fetches the five children in order and throws a
 * NullPointerException carrying the resource name of the first ID it cannot find. The loader comes
 * back as a nested LeaderboardsLoaderBinding instead of a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * The leaderboards panel of a community: its shimmer, the leaderboards list and the empty state.
 */
public final class LayoutLeaderboardsListBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind fills it by casting, so the layout's root element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LeaderboardsLoaderBinding shimmerLayout;

  @NonNull
  public final RecyclerView rvLeaderboards;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView tvEmptyStateTitle;

  @NonNull
  public final TranslatableCompatTextView tvEmptyStateDescription;

  private LayoutLeaderboardsListBinding(@NonNull FrameLayout rootView, @NonNull LeaderboardsLoaderBinding shimmerLayout, @NonNull RecyclerView rvLeaderboards, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView tvEmptyStateTitle, @NonNull TranslatableCompatTextView tvEmptyStateDescription) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.rvLeaderboards = rvLeaderboards;
    this.emptyStateContainer = emptyStateContainer;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvEmptyStateDescription = tvEmptyStateDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaderboardsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment. Layout parameters
    // declared on the root are therefore not turned into real parameters until the caller adds the
    // view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderboardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the panel root itself, and that root is
    // what bind expects. Attaching is then done separately, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_leaderboards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderboardsListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so the message for a failed lookup names exactly that
    // view.
    int id;
    id = R.id.shimmerLayout;
    View shimmerLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (shimmerLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Delegates to the loader's own binding. The raw shimmer view is not stored, only the binding
    // built from it.
    LeaderboardsLoaderBinding shimmerLayout = LeaderboardsLoaderBinding.bind(shimmerLayoutView);
    id = R.id.rvLeaderboards;
    RecyclerView rvLeaderboards = ViewBindings.findChildViewById(rootView, id);
    if (rvLeaderboards == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyStateContainer;
    LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
    if (emptyStateContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvEmptyStateTitle;
    TranslatableCompatTextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyStateTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvEmptyStateDescription;
    TranslatableCompatTextView tvEmptyStateDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyStateDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast happens only after all five lookups succeed. A root that is not a FrameLayout still
    // fails here with ClassCastException.
    return new LayoutLeaderboardsListBinding((FrameLayout) rootView, shimmerLayout, rvLeaderboards, emptyStateContainer, tvEmptyStateTitle, tvEmptyStateDescription);
  }
}
