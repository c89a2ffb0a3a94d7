/*
 * Wraps a row that is already inflated and whose root is a LinearLayout, giving typed access to
 * its single button. bind looks the button up by id, then either returns a new binding or throws
 * an exception that names the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact view profile (layout item_contact_view_profile).
 */
public final class ViewProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnViewProfile;

  private ViewProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnViewProfile) {
    this.rootView = rootView;
    this.btnViewProfile = btnViewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    int id;
    // This is a labelled block. A failed lookup breaks out of it to the error path below, and a
    // successful one returns from inside it.
    missingId: {
      id = R.id.btnViewProfile;
      MaterialButton btnViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnViewProfile == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ViewProfileBinding((LinearLayout) rootView, btnViewProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
