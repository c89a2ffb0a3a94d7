/*
 * Binds the leaderboard details screen layout: the toolbar, the title, the ranks list with its
 * ShimmerFrameLayout loader, and an empty-state container with its title and description. inflate
 * creates the layout and calls bind. bind resolves seven children inside a labeled block and
 * throws a NullPointerException naming the first ID it cannot find. Callers switch between list,
 * loader and empty state through these fields; the binding itself tracks no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * One leaderboard: toolbar and title, the ranks list with its loading shimmer, and the empty state.
 */
public final class LeaderboardDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout, since bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView emptyStateDescription;

  @NonNull
  public final TranslatableCompatTextView emptyStateTitle;

  @NonNull
  public final RecyclerView leaderboardsList;

  @NonNull
  public final ShimmerFrameLayout loader;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private LeaderboardDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView emptyStateDescription, @NonNull TranslatableCompatTextView emptyStateTitle, @NonNull RecyclerView leaderboardsList, @NonNull ShimmerFrameLayout loader, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateTitle = emptyStateTitle;
    this.leaderboardsList = leaderboardsList;
    this.loader = loader;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until the view is
    // placed, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the screen root, not the parent. Attaching
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leaderboard_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, not field order. If both toolbar and title were absent, the
    // exception would name title, because it is searched first.
    missingId: {
      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateDescription;
      TranslatableCompatTextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TranslatableCompatTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.leaderboardsList;
      RecyclerView leaderboardsList = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsList == null) {
        break missingId;
      }

      id = R.id.loader;
      ShimmerFrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A successful return leaves the block before the throw below. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new LeaderboardDetailsBinding((LinearLayout) rootView, emptyStateContainer, emptyStateDescription, emptyStateTitle, leaderboardsList, loader, title, toolbar);
    }
    // Only reached through a break, so id is the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
