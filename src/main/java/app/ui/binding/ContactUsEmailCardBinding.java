/*
 * Binds the item_contact_us_type_email_card layout, which carries a recipient radio group, a
 * message field, attach and send buttons, and two text lines for attachments and status, alongside
 * a title and icon. A caller either inflates a fresh card, optionally into a parent, or passes an
 * existing root to bind. Either way, bind checks the eight ids one after another and builds the
 * binding only when every one is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact us type email card (layout item_contact_us_type_email_card).
 */
public final class ContactUsEmailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioGroup recipients;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final MaterialButton attachButton;

  @NonNull
  public final TextView attachmentsText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * The constructor only stores references; nothing here reads or changes the views, so all setup
   * of the radio group, input and buttons is up to the caller.
   */
  private ContactUsEmailCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView icon, @NonNull RadioGroup recipients, @NonNull EditText messageInput, @NonNull MaterialButton attachButton, @NonNull TextView attachmentsText, @NonNull TextView statusText, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.recipients = recipients;
    this.messageInput = messageInput;
    this.attachButton = attachButton;
    this.attachmentsText = attachmentsText;
    this.statusText = statusText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsEmailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes from the XML are not applied; prefer a parent overload when the
    // card's size matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsEmailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_us_type_email_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactUsEmailCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactUsEmailCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried after a break.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recipients;
      RadioGroup recipients = ViewBindings.findChildViewById(rootView, id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.attachButton;
      MaterialButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      // attachmentsText and statusText are both TextViews under separate ids; each is checked on
      // its own, so losing either one fails binding.
      id = R.id.attachmentsText;
      TextView attachmentsText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all eight children and the cast root are passed in; a
      // root that is not a LinearLayout throws ClassCastException at this cast.
      return new ContactUsEmailCardBinding((LinearLayout) rootView, title, icon, recipients, messageInput, attachButton, attachmentsText, statusText, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
