package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * The loading placeholder of the leaderboards list: its root (parent) and the shimmer inside it.
 */
public final class LeaderboardsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The layout's root, hidden as a whole once the first page has arrived. */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private LeaderboardsLoaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.parent = parent;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_leaderboards_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsLoaderBinding bind(@NonNull View rootView) {
    // The root carries no id of its own once included under another id, so it is taken as is.
    LinearLayout parent = (LinearLayout) rootView;
    int id = R.id.shimmer;
    ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
    if (shimmer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LeaderboardsLoaderBinding((LinearLayout) rootView, parent, shimmer);
  }
}
