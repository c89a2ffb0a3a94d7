/*
 * Wraps the dialog_unlink_contact layout: three TextViews under a LinearLayout root. Both inflate
 * overloads call bind, which looks the ids up in order and either returns a fully populated holder
 * or throws NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_unlink_contact (res/layout/dialog_unlink_contact.xml); every field is set once, in bind.
 */
public final class DialogUnlinkContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUnLinkContact;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; instances exist only through bind, after each view has been checked.
   */
  private DialogUnlinkContactBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvUnLinkContact, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvUnLinkContact = tvUnLinkContact;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlinkContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlinkContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root. The optional attach is
    // done on the next lines, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unlink_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlinkContactBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if tvMessage is found and tvUnLinkContact is
    // not, the break leaves id at R.id.tvUnLinkContact.
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUnLinkContact;
      TextView tvUnLinkContact = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLinkContact == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new DialogUnlinkContactBinding((LinearLayout) rootView, tvMessage, tvUnLinkContact, tvCancel);
    }
    // Only runs after a break, turning the failing id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
