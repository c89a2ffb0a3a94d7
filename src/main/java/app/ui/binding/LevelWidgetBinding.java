/*
 * Binds the item_widget_level layout: a title, a WebView description in its container, a
 * LevelsChartView, and texts and a progress bar for the top and next level. inflate creates the
 * tree, optionally adds it to a parent and passes it to bind, which looks up all nine children and
 * throws if any is absent. The three inflate overloads differ only in parent and attaching, and
 * all of them reach bind through the three-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.chart.LevelsChartView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget level (layout item_widget_level).
 */
public final class LevelWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared and looked up first, so when it is missing it is the view reported, even if others
   * are missing too.
   */
  @NonNull
  public final ProgressBar nextLevelProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final LevelsChartView levelsChart;

  @NonNull
  public final TextView topLevelTitle;

  @NonNull
  public final TextView nextLevelTitle;

  @NonNull
  public final TextView topLevelProgressText;

  @NonNull
  public final TextView nextLevelProgressText;

  private LevelWidgetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar nextLevelProgressBar, @NonNull TextView title, @NonNull WebView descriptionWebView, @NonNull FrameLayout descriptionContainer, @NonNull LevelsChartView levelsChart, @NonNull TextView topLevelTitle, @NonNull TextView nextLevelTitle, @NonNull TextView topLevelProgressText, @NonNull TextView nextLevelProgressText) {
    this.rootView = rootView;
    this.nextLevelProgressBar = nextLevelProgressBar;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
    this.descriptionContainer = descriptionContainer;
    this.levelsChart = levelsChart;
    this.topLevelTitle = topLevelTitle;
    this.nextLevelTitle = nextLevelTitle;
    this.topLevelProgressText = topLevelProgressText;
    this.nextLevelProgressText = nextLevelProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent, if any, only contributes layout parameters here.
    View root = inflater.inflate(R.layout.item_widget_level, parent, false);
    // Requires a non-null parent when true; the two-argument overload below always passes true
    // together with its @NonNull parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LevelWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Equivalent to inflate(inflater, parent, true): the root is sized by parent's layout
    // parameters and added as its last child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LevelWidgetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block; id then holds the view that was not found
    // and becomes part of the exception message.
    missingId: {
      id = R.id.nextLevelProgressBar;
      ProgressBar nextLevelProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgressBar == null) {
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

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.levelsChart;
      // The view with this id must be a LevelsChartView; another type fails the assignment with
      // ClassCastException instead of breaking out.
      LevelsChartView levelsChart = ViewBindings.findChildViewById(rootView, id);
      if (levelsChart == null) {
        break missingId;
      }

      id = R.id.topLevelTitle;
      TextView topLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (topLevelTitle == null) {
        break missingId;
      }

      id = R.id.nextLevelTitle;
      TextView nextLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelTitle == null) {
        break missingId;
      }

      id = R.id.topLevelProgressText;
      TextView topLevelProgressText = ViewBindings.findChildViewById(rootView, id);
      if (topLevelProgressText == null) {
        break missingId;
      }

      id = R.id.nextLevelProgressText;
      TextView nextLevelProgressText = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgressText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; this line is reached only once all nine lookups have
      // succeeded.
      return new LevelWidgetBinding((LinearLayout) rootView, nextLevelProgressBar, title, descriptionWebView, descriptionContainer, levelsChart, topLevelTitle, nextLevelTitle, topLevelProgressText, nextLevelProgressText);
    }
    // getResourceName gives the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
