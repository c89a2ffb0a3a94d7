/*
 * Gives typed access to the views of the item_widget_leaderboard_task_progress layout. inflate
 * creates the view tree and hands it to bind, which looks up each required child by id and builds
 * the binding from them. A binding is created only when all five children are present; otherwise
 * bind throws before any object exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget leaderboard task progress (layout item_widget_leaderboard_task_progress).
 */
public final class LeaderboardTaskProgressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout barsContainer;

  private LeaderboardTaskProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView, @NonNull TextView totalText, @NonNull LinearLayout barsContainer) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.totalText = totalText;
    this.barsContainer = barsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the parent only supplies layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_widget_leaderboard_task_progress, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LeaderboardTaskProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shorthand for inflating with attachment: the new root takes parent's layout parameters and
    // is appended to it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LeaderboardTaskProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup: each check sets id first and
    // then breaks out, and the code after the block turns that id into its resource name. The
    // lookups run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.barsContainer;
      LinearLayout barsContainer = ViewBindings.findChildViewById(rootView, id);
      if (barsContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new LeaderboardTaskProgressBinding((LinearLayout) rootView, title, descriptionContainer, descriptionWebView, totalText, barsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
