/*
 * Holds a leaderboards screen's views under a LinearLayout root: an empty-state container with
 * title and description texts, a list, a nested loader holder, a search button and a toolbar
 * title. inflate creates the view tree and always finishes in bind. bind tries seven ids in a
 * fixed order and builds the loader holder from its include view once that view is found. It
 * either returns the complete holder or throws naming the first missing id. The holder sets no
 * visibility itself; it only hands out references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * The leaderboards menu screen: toolbar title and search button, the leaderboards list with its loading placeholder, and the empty state.
 */
public final class LayoutFragmentMenuLeaderboardsBinding implements ViewBinding {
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

  /**
   * The holder created by LeaderboardsLoaderBinding.bind on the include view found under the
   * loaderLayout id.
   */
  @NonNull
  public final LeaderboardsLoaderBinding loaderLayout;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  private LayoutFragmentMenuLeaderboardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView emptyStateDescription, @NonNull TranslatableCompatTextView emptyStateTitle, @NonNull RecyclerView leaderboardsList, @NonNull LeaderboardsLoaderBinding loaderLayout, @NonNull ImageView searchButton, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateTitle = emptyStateTitle;
    this.leaderboardsList = leaderboardsList;
    this.loaderLayout = loaderLayout;
    this.searchButton = searchButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMenuLeaderboardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMenuLeaderboardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root layout params for that container. Attaching is never done by
    // the inflater but by addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_fragment_menu_leaderboards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMenuLeaderboardsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Each null result breaks out with id unchanged.
    int id;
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

      id = R.id.loaderLayout;
      // Looked up as a plain View first, so a missing include is reported by its own id before the
      // nested holder is built.
      View loaderLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout_ == null) {
        break missingId;
      }
      LeaderboardsLoaderBinding loaderLayout = LeaderboardsLoaderBinding.bind(loaderLayout_);

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the bound root is another type, even
      // when all seven lookups passed.
      return new LayoutFragmentMenuLeaderboardsBinding((LinearLayout) rootView, emptyStateContainer, emptyStateDescription, emptyStateTitle, leaderboardsList, loaderLayout, searchButton, toolbarTitle);
    }
    // Example: with emptyStateTitle missing, the first two lookups succeed and the third breaks
    // with id set to R.id.emptyStateTitle. The message then ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
