/*
 * Wraps an inflated integer-attribute row so callers reach its text field and input layout as
 * typed fields. Both inflate overloads inflate the layout and pass the root to bind, which finds
 * the two children in order and builds a holder whose fields never change. bind also works on a
 * root inflated elsewhere.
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
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_edit_profile_custom_attribute_type_integer layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class IntegerAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final RWTextInputLayout inputLayout;

  private IntegerAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input, @NonNull RWTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegerAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegerAttributeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching by hand afterwards keeps the inflated
    // row, not the parent, as the view that gets bound. A true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_profile_custom_attribute_type_integer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntegerAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      RWTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new IntegerAttributeBinding((LinearLayout) rootView, input, inputLayout);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // gives it in package:type/entry form, for example ending in id/inputLayout when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
