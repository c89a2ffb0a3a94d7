/*
 * Binds item_widget_program_progress: a title, a WebView inside a description frame, and a
 * LinearLayout container for programs. inflate builds the tree and hands its root to bind, which
 * finds the four views below the LinearLayout root in a fixed order. It returns the binding or
 * throws naming the first id not found.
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
 * Binds the views of item widget program progress (layout item_widget_program_progress).
 */
public final class ProgramsWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView e;

  @NonNull
  public final WebView c;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final LinearLayout f;

  private ProgramsWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView e, @NonNull WebView c, @NonNull FrameLayout b, @NonNull LinearLayout f) {
    this.rootView = rootView;
    this.e = e;
    this.c = c;
    this.b = b;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root with parent-based layout params; addView
    // then attaches it only when requested. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_widget_program_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ProgramsWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ProgramsWidgetBinding bind(@NonNull View rootView) {
    // Fields are filled as e from title, c from descriptionWebView, b from descriptionContainer
    // and f from programsContainer. id always holds the lookup in progress so the throw can name
    // it.
    int id;
    missingId: {
      id = R.id.title;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      // A view under descriptionWebView that is not a WebView throws ClassCastException at this
      // assignment rather than breaking out.
      WebView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.programsContainer;
      LinearLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // Reached only with all four views found; the root must itself be a LinearLayout.
      return new ProgramsWidgetBinding((LinearLayout) rootView, e, c, b, f);
    }
    // Example: with the WebView missing, id is descriptionWebView and the message ends in
    // id/descriptionWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
