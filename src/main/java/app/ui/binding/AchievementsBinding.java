/*
 * Holds typed references to the views of an achievements screen whose root is a RelativeLayout, so
 * callers reach each child through a field instead of an id lookup. The only way to get an
 * instance is bind, which takes a root view that already exists and looks up seven children by id
 * in a fixed order. It then passes them, with the root, to the private constructor. Because
 * construction happens only after every lookup has succeeded, each public field is non-null for
 * the life of the object.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class AchievementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView achievementsCount;

  @NonNull
  public final RecyclerView achievementsGrid;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TranslatableCompatTextView achievementsNavigation;

  @NonNull
  public final TranslatableCompatTextView achievementsTitle;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final RelativeLayout wrapper;

  private AchievementsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievementsCount, @NonNull RecyclerView achievementsGrid,
      @NonNull RelativeLayout container,
      @NonNull TranslatableCompatTextView achievementsNavigation,
      @NonNull TranslatableCompatTextView achievementsTitle,
      @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.achievementsCount = achievementsCount;
    this.achievementsGrid = achievementsGrid;
    this.container = container;
    this.achievementsNavigation = achievementsNavigation;
    this.achievementsTitle = achievementsTitle;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout holding all seven ids. For example, if achievements_count is
   * found but achievements_grid is not, id still holds achievements_grid, and the message ends
   * with its resource name in package:id/achievements_grid form.
   */
  @NonNull
  public static AchievementsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.achievements_count;
      TextView achievementsCount = ViewBindings.findChildViewById(rootView, id);
      if (achievementsCount == null) {
        break missingId;
      }

      id = R.id.achievements_grid;
      RecyclerView achievementsGrid = ViewBindings.findChildViewById(rootView, id);
      if (achievementsGrid == null) {
        break missingId;
      }

      // The cast happens here, between lookups. A root of another type therefore fails with
      // ClassCastException before the navigation lookup runs, and before any later missing id can
      // be reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.achievements_navigation;
      TranslatableCompatTextView achievementsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (achievementsNavigation == null) {
        break missingId;
      }

      id = R.id.achievements_title;
      TranslatableCompatTextView achievementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTitle == null) {
        break missingId;
      }

      id = R.id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_web_view;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new AchievementsBinding((RelativeLayout) rootView, achievementsCount, achievementsGrid,
          container, achievementsNavigation, achievementsTitle, descriptionContainer,
          descriptionWebView, wrapper);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
