/*
 * Gives typed access to the history text view inside a row rooted at a LinearLayout. bind finds
 * that view by id under the given root and returns a binding; if the view is absent, it throws a
 * NullPointerException that names the id. There is no inflate method, so callers bind a view they
 * inflated themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ViewTaskHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView viewHistoryText;

  private ViewTaskHistoryBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView viewHistoryText) {
    this.rootView = rootView;
    this.viewHistoryText = viewHistoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.viewHistoryText;
      TranslatableCompatTextView viewHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryText == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the root to be a LinearLayout.
      return new ViewTaskHistoryBinding((LinearLayout) rootView, viewHistoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
