/*
 * Wraps an already inflated item_contact_link_profile view and exposes its profile button. There
 * is no inflate method, so callers inflate the layout themselves and pass its root to bind. bind
 * casts the root to LinearLayout and throws a NullPointerException naming the button id if the
 * button is absent.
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
 * Binds the views of item contact link profile (layout item_contact_link_profile).
 */
public final class LinkProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLinkProfile;

  /**
   * Only reached from bind, once the button has been found.
   */
  private LinkProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnLinkProfile) {
    this.rootView = rootView;
    this.btnLinkProfile = btnLinkProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkProfileBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the exception with id set to the
    // button's id.
    missingId: {
      id = R.id.btnLinkProfile;
      MaterialButton btnLinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkProfile == null) {
        break missingId;
      }

      return new LinkProfileBinding((LinearLayout) rootView, btnLinkProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
