/*
 * Binds the leaderboard ranking widget: a LinearLayout root holding the leaders list, a title and
 * a WebView for the description. The inflate overloads build the item layout and pass it to bind.
 * bind runs its three lookups inside a labeled block. The first lookup that returns null breaks
 * out to a single throw naming that ID, while full success returns from inside the block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget leaderboard ranking (layout item_widget_leaderboard_ranking).
 */
public final class LeaderAttrRankingWidgetBinding implements ViewBinding {
  /**
   * The widget's root, returned by getRoot. bind casts to LinearLayout, so the layout must use one
   * as its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView leadersRecycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView descriptionWebView;

  private LeaderAttrRankingWidgetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView leadersRecycler, @NonNull TextView title, @NonNull WebView descriptionWebView) {
    this.rootView = rootView;
    this.leadersRecycler = leadersRecycler;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderAttrRankingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderAttrRankingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the new widget view and not the parent.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_widget_leaderboard_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LeaderAttrRankingWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Since this attaches, the returned root already has a parent. Adding it to another container
    // without removing it first makes ViewGroup throw.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LeaderAttrRankingWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the value of the failed lookup. The code after the block therefore
    // needs no per-view branch, and reaching that code always means a view was not found.
    missingId: {
      id = R.id.leadersRecycler;
      RecyclerView leadersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leadersRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      return new LeaderAttrRankingWidgetBinding((LinearLayout) rootView, leadersRecycler, title, descriptionWebView);
    }
    // A Java label and a local variable live in separate namespaces, so this String can share the
    // label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
