/*
 * Holds the three translatable text views under a LinearLayout root, built only from an already
 * inflated view passed to bind, because this class offers no inflate method. bind looks the views
 * up in field order and either returns the holder or throws a NullPointerException naming the
 * first id that has no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class NoActiveTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView noTaskLabel;

  @NonNull
  public final TranslatableCompatTextView messageText;

  @NonNull
  public final TranslatableCompatTextView seeProgramDetails;

  /**
   * Private, so only bind creates instances, and only after all three lookups have returned
   * non-null views.
   */
  private NoActiveTaskBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView noTaskLabel, @NonNull TranslatableCompatTextView messageText, @NonNull TranslatableCompatTextView seeProgramDetails) {
    this.rootView = rootView;
    this.noTaskLabel = noTaskLabel;
    this.messageText = messageText;
    this.seeProgramDetails = seeProgramDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoActiveTaskBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A break leaves this block and skips the return, so the constructor runs only when all three
    // views were found.
    missingId: {
      id = R.id.noTaskLabel;
      TranslatableCompatTextView noTaskLabel = ViewBindings.findChildViewById(rootView, id);
      if (noTaskLabel == null) {
        break missingId;
      }

      id = R.id.messageText;
      TranslatableCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.seeProgramDetails;
      TranslatableCompatTextView seeProgramDetails = ViewBindings.findChildViewById(rootView, id);
      if (seeProgramDetails == null) {
        break missingId;
      }

      // The root passed in has to be a LinearLayout; otherwise the cast throws ClassCastException
      // even if every child is present.
      return new NoActiveTaskBinding((LinearLayout) rootView, noTaskLabel, messageText, seeProgramDetails);
    }
    // Example: noTaskLabel is found but messageText is not, so id still holds the messageText id.
    // The message names that id, and seeProgramDetails is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
