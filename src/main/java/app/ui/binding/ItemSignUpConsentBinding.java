/*
 * Wraps a sign-up consent item layout: a ConstraintLayout root holding one RWCheckBoxLayout found
 * by the id check_box_layout, with bind throwing a NullPointerException naming that id when it is
 * absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.view.ui.RWCheckBoxLayout;

public final class ItemSignUpConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RWCheckBoxLayout checkBoxLayout;

  private ItemSignUpConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RWCheckBoxLayout checkBoxLayout) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignUpConsentBinding bind(@NonNull View rootView) {
    // With only one view to find, the id is used directly instead of tracking the last id in a
    // labeled block.
    RWCheckBoxLayout checkBoxLayout =
        (RWCheckBoxLayout) ViewBindings.findChildViewById(rootView, R.id.check_box_layout);
    if (checkBoxLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.check_box_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup, so a missing child is reported before a wrong root
    // type.
    return new ItemSignUpConsentBinding((ConstraintLayout) rootView, checkBoxLayout);
  }
}
