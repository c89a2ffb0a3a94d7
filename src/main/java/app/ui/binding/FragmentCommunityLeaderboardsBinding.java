/*
 * Wraps a view tree inflated from fragment_community_leaderboards and exposes its two included
 * layouts, each as a binding of its own. Callers either inflate the layout with one of the inflate
 * overloads or pass an existing root to bind. Both routes end in bind. It finds each included
 * layout by id, passes it to that layout's own bind, and builds the holder only once both have
 * been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * A community's leaderboards screen: the leaderboards panel and the ranks panel, one shown at a time.
 */
public final class FragmentCommunityLeaderboardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutLeaderboardsListBinding leaderboardsLayout;

  @NonNull
  public final LayoutLeaderboardRanksBinding ranksLayout;

  private FragmentCommunityLeaderboardsBinding(@NonNull FrameLayout rootView, @NonNull LayoutLeaderboardsListBinding leaderboardsLayout, @NonNull LayoutLeaderboardRanksBinding ranksLayout) {
    this.rootView = rootView;
    this.leaderboardsLayout = leaderboardsLayout;
    this.ranksLayout = ranksLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityLeaderboardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root can take layout params from it, but uses
   * attachToRoot false so the inflater returns the root itself rather than the parent. Attaching
   * is then done with addView. If attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentCommunityLeaderboardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_community_leaderboards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks leaderboardsLayout before ranksLayout, so when both are absent the message names
   * leaderboardsLayout. The cast to FrameLayout runs last and throws ClassCastException if the
   * root is of another type.
   */
  @NonNull
  public static FragmentCommunityLeaderboardsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.leaderboardsLayout;
    View leaderboardsLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (leaderboardsLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    LayoutLeaderboardsListBinding leaderboardsLayout = LayoutLeaderboardsListBinding.bind(leaderboardsLayoutView);
    id = R.id.ranksLayout;
    View ranksLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (ranksLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    LayoutLeaderboardRanksBinding ranksLayout = LayoutLeaderboardRanksBinding.bind(ranksLayoutView);
    return new FragmentCommunityLeaderboardsBinding((FrameLayout) rootView, leaderboardsLayout, ranksLayout);
  }
}
