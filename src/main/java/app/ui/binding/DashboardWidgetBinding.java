/*
 * Wraps the item_widget_dashboard layout: a title, a see-all button, a RecyclerView for the items,
 * an empty-state container with its own title and message, and a card view. Every inflate overload
 * ends in bind, which resolves the seven ids in a fixed order. So all of them, including the
 * empty-state views, must exist in the layout at the same time. Any missing id aborts bind with a
 * NullPointerException carrying its resource name. Otherwise the private constructor stores the
 * views in final fields.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget dashboard (layout item_widget_dashboard).
 */
public final class DashboardWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through R.id.title, an id name also used by other layouts. The lookup only searches
   * under this binding's root, so views with the same id elsewhere are not picked up.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableMaterialButton seeAllButton;

  @NonNull
  public final RecyclerView rvDashboardItems;

  @NonNull
  public final TranslatableCompatTextView emptyStateTitle;

  @NonNull
  public final TranslatableCompatTextView emptyStateMessage;

  /**
   * card and emptyStateContainer are typed as plain View, so any view type under those ids passes
   * bind.
   */
  @NonNull
  public final View card;

  @NonNull
  public final View emptyStateContainer;

  private DashboardWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TranslatableMaterialButton seeAllButton, @NonNull RecyclerView rvDashboardItems, @NonNull TranslatableCompatTextView emptyStateTitle, @NonNull TranslatableCompatTextView emptyStateMessage, @NonNull View card, @NonNull View emptyStateContainer) {
    this.rootView = rootView;
    this.title = title;
    this.seeAllButton = seeAllButton;
    this.rvDashboardItems = rvDashboardItems;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateMessage = emptyStateMessage;
    this.card = card;
    this.emptyStateContainer = emptyStateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, so the returned view is the layout's own root, which bind
    // requires.
    View root = inflater.inflate(R.layout.item_widget_dashboard, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DashboardWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DashboardWidgetBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.rvDashboardItems;
      // The RecyclerView is only located; this class sets no adapter or layout manager.
      RecyclerView rvDashboardItems = ViewBindings.findChildViewById(rootView, id);
      if (rvDashboardItems == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TranslatableCompatTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      TranslatableCompatTextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      View emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      // All seven views are non-null here. The root is cast to LinearLayout, which throws if the
      // layout's root is another type.
      return new DashboardWidgetBinding((LinearLayout) rootView, title, seeAllButton, rvDashboardItems, emptyStateTitle, emptyStateMessage, card, emptyStateContainer);
    }
    // Example: if rvDashboardItems is present but emptyStateTitle is not, id is
    // R.id.emptyStateTitle when the block is left. The message is then the fixed prefix followed
    // by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
