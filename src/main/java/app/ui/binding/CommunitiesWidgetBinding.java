/*
 * Wraps an inflated item_widget_communities tree, holding its title, a button, a recycler and a
 * nested binding for the emptyState subtree. inflate produces the tree and passes it to bind. bind
 * looks up the four ids in order and throws, naming the first one missing. The empty-state child
 * is wrapped through EmptyCommunitiesBinding.bind, so the nested binding is created together with
 * this one.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget communities (layout item_widget_communities).
 */
public final class CommunitiesWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableMaterialButton seeAllButton;

  @NonNull
  public final RecyclerView communitiesRecycler;

  /**
   * Holds a binding built from the view found under emptyState, not the raw view itself.
   */
  @NonNull
  public final EmptyCommunitiesBinding emptyState;

  private CommunitiesWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TranslatableMaterialButton seeAllButton, @NonNull RecyclerView communitiesRecycler, @NonNull EmptyCommunitiesBinding emptyState) {
    this.rootView = rootView;
    this.title = title;
    this.seeAllButton = seeAllButton;
    this.communitiesRecycler = communitiesRecycler;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunitiesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater uses it only to derive the
   * root's layout params, and attaching is done afterwards by addView.
   */
  @NonNull
  public static CommunitiesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_communities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CommunitiesWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CommunitiesWidgetBinding bind(@NonNull View rootView) {
    int id;
    // ids are checked in field order, and id is left at the first one whose lookup returns null;
    // the code after the block turns that id into the exception message.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableMaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.communitiesRecycler;
      RecyclerView communitiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (communitiesRecycler == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // Only presence is checked here; the view is then handed to EmptyCommunitiesBinding.bind,
      // and any exception from that call propagates out of this method.
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      EmptyCommunitiesBinding emptyState = EmptyCommunitiesBinding.bind(emptyState_);

      // Reached only when all four lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new CommunitiesWidgetBinding((LinearLayout) rootView, title, seeAllButton, communitiesRecycler, emptyState);
    }
    // getResourceName yields the full resource name of the missing id, for example one ending in
    // id/communitiesRecycler when the recycler is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
