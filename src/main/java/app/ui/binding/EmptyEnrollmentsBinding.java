/*
 * Wraps the layout_crm_empty_enrollments layout, exposing its tvTitle and tvMessage text views. No
 * inflate method is declared here, so the view is inflated elsewhere and passed to bind, which
 * finds both ids and builds the binding or throws naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout crm empty enrollments (layout layout_crm_empty_enrollments).
 */
public final class EmptyEnrollmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  private EmptyEnrollmentsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEnrollmentsBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below names the missing view, e.g. R.id.tvMessage
    // when only that one is absent.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new EmptyEnrollmentsBinding((LinearLayout) rootView, tvTitle, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
