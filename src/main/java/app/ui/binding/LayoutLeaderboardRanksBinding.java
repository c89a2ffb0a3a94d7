/*
 * Holds typed references to the views of the leaderboard ranks panel, so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up each required child by resource ID in a fixed order, stops at the first one it
 * cannot find by throwing a NullPointerException that names that ID, and hands the rest to the
 * private constructor. The loader is not kept as a raw view: LeaderboardsLoaderBinding.bind wraps
 * it in a nested binding. Every field is final, so a binding keeps the views found at bind time
 * for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * The ranks panel of the selected leaderboard: title, description with its show-more toggle, shimmer, ranks list and empty state.
 */
public final class LayoutLeaderboardRanksBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root view to that type, and getRoot returns it as
   * is.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TranslatableMaterialButton btnShowMore;

  /**
   * A nested binding rather than a View, so the loader's own children are reached through this
   * field.
   */
  @NonNull
  public final LeaderboardsLoaderBinding shimmerLayout;

  @NonNull
  public final RecyclerView rvRanks;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView tvEmptyStateTitle;

  @NonNull
  public final TranslatableCompatTextView tvEmptyStateMessage;

  private LayoutLeaderboardRanksBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TranslatableMaterialButton btnShowMore, @NonNull LeaderboardsLoaderBinding shimmerLayout, @NonNull RecyclerView rvRanks, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView tvEmptyStateTitle, @NonNull TranslatableCompatTextView tvEmptyStateMessage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnShowMore = btnShowMore;
    this.shimmerLayout = shimmerLayout;
    this.rvRanks = rvRanks;
    this.emptyStateContainer = emptyStateContainer;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvEmptyStateMessage = tvEmptyStateMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaderboardRanksBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderboardRanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the new root and not the parent, and bind
    // gets the right view. The parent only supplies layout parameters, and attaching is done by
    // hand below. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.layout_leaderboard_ranks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderboardRanksBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the exception can name the view that was not found.
    // The checks run in field order, so only the first absent view is reported.
    int id;
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnShowMore;
    TranslatableMaterialButton btnShowMore = ViewBindings.findChildViewById(rootView, id);
    if (btnShowMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.shimmerLayout;
    View shimmerLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (shimmerLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The view found under shimmerLayout is turned into its nested binding before the list lookups
    // go on.
    LeaderboardsLoaderBinding shimmerLayout = LeaderboardsLoaderBinding.bind(shimmerLayoutView);
    id = R.id.rvRanks;
    RecyclerView rvRanks = ViewBindings.findChildViewById(rootView, id);
    if (rvRanks == null) {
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
    id = R.id.tvEmptyStateMessage;
    TranslatableCompatTextView tvEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyStateMessage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a FrameLayout. Any other root type fails here with ClassCastException, even
    // after every lookup has succeeded.
    return new LayoutLeaderboardRanksBinding((FrameLayout) rootView, tvTitle, tvDescription, btnShowMore, shimmerLayout, rvRanks, emptyStateContainer, tvEmptyStateTitle, tvEmptyStateMessage);
  }
}
