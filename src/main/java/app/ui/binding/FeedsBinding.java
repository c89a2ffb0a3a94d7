/*
 * Inflates the feeds widget layout, or wraps one already inflated, and exposes its title, see-all
 * button, list and a nested empty-state binding. Every inflate path calls bind on the unattached
 * root. bind looks up four ids in order. For the empty state it hands the found view to
 * FeedsEmptyBinding.bind, so that view's own two children are checked in the same call.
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
 * Binds the views of item widget feeds (layout item_widget_feeds).
 */
public final class FeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TranslatableMaterialButton seeAllButton;

  @NonNull
  public final RecyclerView feedsList;

  /**
   * Its root is the view with id emptyState, which FeedsEmptyBinding.bind casts to LinearLayout.
   */
  @NonNull
  public final FeedsEmptyBinding emptyState;

  private FeedsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TranslatableMaterialButton seeAllButton, @NonNull RecyclerView feedsList, @NonNull FeedsEmptyBinding emptyState) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.seeAllButton = seeAllButton;
    this.feedsList = feedsList;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root itself, which is the view bind expects,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.item_widget_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FeedsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FeedsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableMaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.feedsList;
      RecyclerView feedsList = ViewBindings.findChildViewById(rootView, id);
      if (feedsList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException if emptyTitle or emptyMessage is
      // absent under the emptyState view, and that inner id is the one named in the message.
      FeedsEmptyBinding emptyState = FeedsEmptyBinding.bind(emptyState_);

      return new FeedsBinding((LinearLayout) rootView, titleText, seeAllButton, feedsList, emptyState);
    }
    // Runs only after a break. id then holds the id of the first lookup that returned null, for
    // example the feedsList id when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
