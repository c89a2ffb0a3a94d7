/*
 * Wraps a settings row with a title text and a material switch under a LinearLayout root. The
 * inflate overloads build the tree from item_notification and pass its root to bind. bind finds
 * the title first and then the switch, and either returns the holder or throws a
 * NullPointerException naming the first id it could not find.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_notification (res/layout/item_notification.xml); every field is set once, in bind.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchMaterial enabledSwitch;

  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull SwitchMaterial enabledSwitch) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.enabledSwitch = enabledSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that layout params match it; attaching waits for the addView
    // below.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw, which reads the id of
    // the failed lookup.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.enabledSwitch;
      // A view with this id that is not a SwitchMaterial throws ClassCastException here, not the
      // missing-id exception.
      SwitchMaterial enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, titleText, enabledSwitch);
    }
    // Example: titleText is found but enabledSwitch is not, so id still holds the enabledSwitch id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
