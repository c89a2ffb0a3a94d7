/*
 * Exposes two RWTextInputLayouts and three TextInputEditTexts from a text field row with a
 * LinearLayout root. Both inflate overloads inflate without attaching, add the root to parent when
 * asked, and call bind. bind requires all five ids to be present, so a layout holding only some of
 * these views cannot be bound with this class.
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
 * Holds the views of the item_edit_profile_custom_attribute_type_text layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FirstNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * customFieldInputLayout and inputLayout are both RWTextInputLayouts looked up under separate
   * ids; neither is found through the other.
   */
  @NonNull
  public final RWTextInputLayout customFieldInputLayout;

  @NonNull
  public final TextInputEditText customFieldTextEditor;

  /**
   * editText, input and customFieldTextEditor are three distinct ids, all required. Each is a
   * TextInputEditText, so a view of another type under one of them fails the typed assignment.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final RWTextInputLayout inputLayout;

  private FirstNameItemBinding(@NonNull LinearLayout rootView, @NonNull RWTextInputLayout customFieldInputLayout, @NonNull TextInputEditText customFieldTextEditor, @NonNull TextInputEditText editText, @NonNull TextInputEditText input, @NonNull RWTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.customFieldInputLayout = customFieldInputLayout;
    this.customFieldTextEditor = customFieldTextEditor;
    this.editText = editText;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false, which keeps the return value as the root of this layout; bind casts that
    // root to LinearLayout.
    View root = inflater.inflate(R.layout.item_edit_profile_custom_attribute_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstNameItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each of the five lookups break to one shared error path, with id set just
    // before each lookup.
    missingId: {
      id = R.id.customFieldInputLayout;
      RWTextInputLayout customFieldInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldInputLayout == null) {
        break missingId;
      }

      id = R.id.customFieldTextEditor;
      TextInputEditText customFieldTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (customFieldTextEditor == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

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

      return new FirstNameItemBinding((LinearLayout) rootView, customFieldInputLayout, customFieldTextEditor, editText, input, inputLayout);
    }
    // Example: if only input is missing, the lookups stop at the fourth id and the message names
    // input; inputLayout is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
