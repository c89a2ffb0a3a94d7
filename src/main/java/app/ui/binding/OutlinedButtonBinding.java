/*
 * Wraps a layout whose root is a single TorveFenOutlinedButton and exposes that same button as
 * both getRoot() and button. There are no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenOutlinedButton;

public final class OutlinedButtonBinding implements ViewBinding {
  @NonNull
  private final TorveFenOutlinedButton rootView;

  @NonNull
  public final TorveFenOutlinedButton button;

  private OutlinedButtonBinding(@NonNull TorveFenOutlinedButton rootView,
      @NonNull TorveFenOutlinedButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public TorveFenOutlinedButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlinedButtonBinding bind(@NonNull View rootView) {
    // This check is needed because casting null would succeed and produce a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TorveFenOutlinedButton button = (TorveFenOutlinedButton) rootView;

    // The one button fills both fields, so getRoot() and button are the same object.
    return new OutlinedButtonBinding(button, button);
  }
}
