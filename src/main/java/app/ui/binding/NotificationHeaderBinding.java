/*
 * Wraps a header row made of a translatable label and a material switch under a LinearLayout root.
 * The inflate overloads build the tree from item_notification_config_header and hand its root to
 * bind. bind looks up the label, then the switch, and either builds the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_notification_config_header (res/layout/item_notification_config_header.xml); every field is set once, in bind.
 */
public final class NotificationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView allowLabel;

  @NonNull
  public final SwitchMaterial allowSwitch;

  private NotificationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView allowLabel, @NonNull SwitchMaterial allowSwitch) {
    this.rootView = rootView;
    this.allowLabel = allowLabel;
    this.allowSwitch = allowSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the inflater the parent lets it produce matching layout params, while passing false
    // leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.item_notification_config_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block for the throw below, so the return is reached only after both
    // lookups succeed.
    missingId: {
      id = R.id.allowLabel;
      TranslatableCompatTextView allowLabel = ViewBindings.findChildViewById(rootView, id);
      if (allowLabel == null) {
        break missingId;
      }

      id = R.id.allowSwitch;
      // A view with this id that is not a SwitchMaterial fails with ClassCastException here rather
      // than producing the missing-id message.
      SwitchMaterial allowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowSwitch == null) {
        break missingId;
      }

      return new NotificationHeaderBinding((LinearLayout) rootView, allowLabel, allowSwitch);
    }
    // Example: allowLabel is found but allowSwitch is not, so id still holds the allowSwitch id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
