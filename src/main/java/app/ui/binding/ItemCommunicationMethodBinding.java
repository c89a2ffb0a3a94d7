/*
 * Binds a ConstraintLayout root to an error icon, a main icon and a value label, found in a view
 * the caller inflated. bind looks up ivError, ivIcon and tvValue in that order. It returns a
 * holder only when all three exist, and otherwise throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact communication method (layout item_contact_communication_method).
 */
public final class ItemCommunicationMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvValue;

  private ItemCommunicationMethodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivError, @NonNull ImageView ivIcon, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivIcon = ivIcon;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationMethodBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. After a break, it names the failed lookup.
    int id;
    missingId: {
      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemCommunicationMethodBinding((ConstraintLayout) rootView, ivError, ivIcon, tvValue);
    }
    // A root lacking ivIcon produces a message ending in id/ivIcon, and tvValue is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
