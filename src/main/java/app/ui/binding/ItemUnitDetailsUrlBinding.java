/*
 * Wraps an item view that is already inflated, with a LinearLayout root, and looks up its title,
 * description, input layout and edit text once in bind, keeping them as final fields. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind. getRoot
 * returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

public final class ItemUnitDetailsUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TorveFenTextInputLayout tilValue;

  @NonNull
  public final TextInputEditText etValue;

  private ItemUnitDetailsUrlBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TorveFenTextInputLayout tilValue, @NonNull TextInputEditText etValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tilValue = tilValue;
    this.etValue = etValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the four views in order below rootView, never matching rootView itself. The first
   * lookup that returns null breaks out of the block, so the later lookups and the constructor
   * call never run.
   */
  @NonNull
  public static ItemUnitDetailsUrlBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tilValue;
      TorveFenTextInputLayout tilValue = ViewBindings.findChildViewById(rootView, id);
      if (tilValue == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ItemUnitDetailsUrlBinding((LinearLayout) rootView, tvTitle, tvDescription, tilValue, etValue);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if only tilValue is missing, the message carries tilValue's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
