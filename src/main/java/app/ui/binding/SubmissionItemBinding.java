/*
 * Holds the views of a submission row: a clickable inner layout, program, task and title texts, a
 * status chip, a recycler of status chips, and last-updated and not-available texts. Callers
 * inflate the row elsewhere and pass its root to bind. bind looks the eight ids up in order and
 * stops at the first absent one to throw with its resource name. Otherwise it casts the root to
 * LinearLayout and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.view.ui.RWStatusChip;
import com.melaleuca.cn.R;

public final class SubmissionItemBinding implements ViewBinding {
  /**
   * The outer LinearLayout given to bind. clickableRoot is found among the root's descendants, so
   * it is always a different view from this one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickableRoot;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RWStatusChip statusView;

  @NonNull
  public final RecyclerView statusChipsRecycler;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final TextView notAvailableText;

  private SubmissionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickableRoot, @NonNull TextView programTitle, @NonNull TextView taskTitle, @NonNull TextView titleText, @NonNull RWStatusChip statusView, @NonNull RecyclerView statusChipsRecycler, @NonNull TextView lastUpdatedText, @NonNull TextView notAvailableText) {
    this.rootView = rootView;
    this.clickableRoot = clickableRoot;
    this.programTitle = programTitle;
    this.taskTitle = taskTitle;
    this.titleText = titleText;
    this.statusView = statusView;
    this.statusChipsRecycler = statusChipsRecycler;
    this.lastUpdatedText = lastUpdatedText;
    this.notAvailableText = notAvailableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmissionItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clickableRoot;
      LinearLayout clickableRoot = ViewBindings.findChildViewById(rootView, id);
      if (clickableRoot == null) {
        break missingId;
      }

      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statusView;
      // The view at this id must be an RWStatusChip or a subclass. The generic lookup casts on
      // assignment, so a different view class throws ClassCastException rather than the
      // NullPointerException below.
      RWStatusChip statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.statusChipsRecycler;
      // Only the RecyclerView itself is bound; its adapter and items are not touched here.
      RecyclerView statusChipsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statusChipsRecycler == null) {
        break missingId;
      }

      id = R.id.lastUpdatedText;
      TextView lastUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      id = R.id.notAvailableText;
      TextView notAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableText == null) {
        break missingId;
      }

      // Five of the eight children are TextView, so this argument list must keep the constructor's
      // order, or texts end up in the wrong fields without any compile error.
      return new SubmissionItemBinding((LinearLayout) rootView, clickableRoot, programTitle, taskTitle, titleText, statusView, statusChipsRecycler, lastUpdatedText, notAvailableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
