/*
 * Offers only bind, so it wraps a view tree the caller already has: bind finds header and then
 * rvHistory under the given root and keeps both with it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView header;

  @NonNull
  public final RecyclerView rvHistory;

  private ActivityListBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView header, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.header = header;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header;
      TranslatableCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after both lookups pass, and any
      // other root type throws ClassCastException.
      return new ActivityListBinding((LinearLayout) rootView, header, rvHistory);
    }
    // With both views missing, the break at header fires first, so the message names header and
    // rvHistory is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
