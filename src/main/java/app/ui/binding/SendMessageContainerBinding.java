/*
 * Builds or wraps the layout_send_message_container view tree and pulls out its send button, icon
 * and label, so callers can reach them without their own findViewById calls. Each inflate overload
 * forwards to bind, which checks the three children in turn. If one is absent, bind stops at that
 * id and reports it in the exception, so the returned object always holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_send_message_container layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class SendMessageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view under this id must be one, or the cast during lookup fails.
   */
  @NonNull
  public final LinearLayout buttonSendMessage;

  @NonNull
  public final ImageView sendMessageIcon;

  @NonNull
  public final TranslatableCompatTextView sendMessageText;

  private SendMessageContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonSendMessage, @NonNull ImageView sendMessageIcon, @NonNull TranslatableCompatTextView sendMessageText) {
    this.rootView = rootView;
    this.buttonSendMessage = buttonSendMessage;
    this.sendMessageIcon = sendMessageIcon;
    this.sendMessageText = sendMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so the returned view is this layout's root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_send_message_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageContainerBinding bind(@NonNull View rootView) {
    int id;
    // The block is labeled so any failed lookup can leave it at once and fall through to the error
    // path.
    missingId: {
      id = R.id.buttonSendMessage;
      LinearLayout buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.sendMessageIcon;
      ImageView sendMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageIcon == null) {
        break missingId;
      }

      id = R.id.sendMessageText;
      TranslatableCompatTextView sendMessageText = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageText == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded.
      return new SendMessageContainerBinding((LinearLayout) rootView, buttonSendMessage, sendMessageIcon, sendMessageText);
    }
    // For a missing sendMessageIcon, id here is the icon's id, because buttonSendMessage was found
    // first and id was then overwritten.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
