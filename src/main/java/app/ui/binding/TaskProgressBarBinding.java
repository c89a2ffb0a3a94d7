/*
 * Binds a progress row: a title, a value text and a ProgressBar under a LinearLayout root. The
 * three inflate overloads differ only in parent and attachment. Each inflates
 * item_task_progress_bar and then calls bind, which returns the three views or throws for the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item task progress bar (layout item_task_progress_bar).
 */
public final class TaskProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final TextView barValue;

  @NonNull
  public final ProgressBar barProgress;

  private TaskProgressBarBinding(@NonNull LinearLayout rootView, @NonNull TextView barTitle, @NonNull TextView barValue, @NonNull ProgressBar barProgress) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.barValue = barValue;
    this.barProgress = barProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself and the XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_progress_bar, parent, false);
    if (attachToParent) {
      // addView happens before bind, so a failure in bind still leaves the new row attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TaskProgressBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TaskProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barTitle;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.barValue;
      TextView barValue = ViewBindings.findChildViewById(rootView, id);
      if (barValue == null) {
        break missingId;
      }

      id = R.id.barProgress;
      // barProgress is checked last; a row missing both barValue and barProgress reports only
      // barValue.
      ProgressBar barProgress = ViewBindings.findChildViewById(rootView, id);
      if (barProgress == null) {
        break missingId;
      }

      // A bind call on a root that is not a LinearLayout throws ClassCastException here, after all
      // three children were found.
      return new TaskProgressBarBinding((LinearLayout) rootView, barTitle, barValue, barProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
