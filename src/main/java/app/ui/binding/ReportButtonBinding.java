/*
 * Gives typed access to four views below a LinearLayout root. There is no inflate method, so
 * callers create the view tree themselves and pass it to bind. bind looks up tvTitle,
 * tvDescription, btnAction and tvError in that order and builds the object only when each one is
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Fields are final and set once by the private constructor, so an instance keeps the views it was
 * bound with.
 */
public final class ReportButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  /**
   * Must be a MaterialButton in the layout; a view of another type under R.id.btnAction makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView tvError;

  private ReportButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull MaterialButton btnAction, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnAction = btnAction;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportButtonBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and falls through to the throw, with id naming the lookup that
    // failed.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a LinearLayout, and it runs only after all four
      // lookups have passed.
      return new ReportButtonBinding((LinearLayout) rootView, tvTitle, tvDescription, btnAction, tvError);
    }
    // If tvTitle and tvDescription are found but btnAction is not, id is R.id.btnAction, and this
    // line turns it into that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
