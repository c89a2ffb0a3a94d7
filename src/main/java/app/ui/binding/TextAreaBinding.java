/*
 * Pairs an edit text with an input layout under a LinearLayout root for a text area field. inflate
 * creates the row from item_sign_up_text_area, optionally adds it to parent, and passes it to
 * bind. bind finds editText before inputLayout and returns both.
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
 * Holds the views of the item_sign_up_text_area layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class TextAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final RWTextInputLayout inputLayout;

  private TextAreaBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText editText, @NonNull RWTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent skips building layout params from the XML, so the caller sets
    // them when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sign_up_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      // editText is looked up before inputLayout, so a row lacking both is reported as missing
      // editText.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      RWTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast ties bind to LinearLayout roots; passing the edit text or input layout itself
      // instead of the row root fails.
      return new TextAreaBinding((LinearLayout) rootView, editText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
