/*
 * Wraps an already-inflated header item view, a ConstraintLayout holding tvAddNote and
 * tvHistoryTitle. Only bind is offered: it checks tvAddNote then tvHistoryTitle and throws naming
 * whichever is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact history header (layout item_contact_history_header).
 */
public final class ContactHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final TextView tvHistoryTitle;

  /**
   * Private, so instances come only from bind once both text views were found.
   */
  private ContactHistoryHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddNote, @NonNull TextView tvHistoryTitle) {
    this.rootView = rootView;
    this.tvAddNote = tvAddNote;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If tvAddNote is absent, the break skips the tvHistoryTitle lookup entirely, so only
    // tvAddNote is reported.
    missingId: {
      id = R.id.tvAddNote;
      TextView tvAddNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNote == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws.
      return new ContactHistoryHeaderBinding((ConstraintLayout) rootView, tvAddNote, tvHistoryTitle);
    }
    // Builds the exception text from the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
