/*
 * Binds an already inflated date-field view, whose root must be a RelativeLayout, to typed
 * references for its editor, hint layout, inner root and click area. bind is the only way to build
 * it. It resolves each child by id in order and throws a NullPointerException naming the first id
 * not found, so every field is non-null once built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

public final class CustomFieldDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout customFieldDateRoot;

  @NonNull
  public final TextInputEditText dateTimeEditor;

  @NonNull
  public final RWTextInputLayout dateTimeInputLayout;

  @NonNull
  public final RelativeLayout rlCustomFieldRoot;

  /** Covers the editor; taps on it open the date and time picker. */
  @NonNull
  public final View dateTimeClickArea;

  private CustomFieldDateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customFieldDateRoot, @NonNull TextInputEditText dateTimeEditor,
      @NonNull RWTextInputLayout dateTimeInputLayout, @NonNull RelativeLayout rlCustomFieldRoot,
      @NonNull View dateTimeClickArea) {
    this.rootView = rootView;
    this.customFieldDateRoot = customFieldDateRoot;
    this.dateTimeEditor = dateTimeEditor;
    this.dateTimeInputLayout = dateTimeInputLayout;
    this.rlCustomFieldRoot = rlCustomFieldRoot;
    this.dateTimeClickArea = dateTimeClickArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This is the root itself, cast with no lookup, so it is the same object as rootView. A root
      // of another type fails here with ClassCastException.
      RelativeLayout customFieldDateRoot = (RelativeLayout) rootView;

      // Field names differ from the ids. The editor is found under custom_field_date_editor and
      // the input layout under custom_field_date_hint.
      id = R.id.custom_field_date_editor;
      TextInputEditText dateTimeEditor = ViewBindings.findChildViewById(rootView, R.id.custom_field_date_editor);
      if (dateTimeEditor == null) {
        break missingId;
      }

      id = R.id.custom_field_date_hint;
      RWTextInputLayout dateTimeInputLayout = ViewBindings.findChildViewById(rootView, R.id.custom_field_date_hint);
      if (dateTimeInputLayout == null) {
        break missingId;
      }

      // The lookup searches below the root and skips the root itself, so rlCustomFieldRoot is a
      // descendant and not the same view as customFieldDateRoot.
      id = R.id.custom_field_date_root;
      RelativeLayout rlCustomFieldRoot = ViewBindings.findChildViewById(rootView, R.id.custom_field_date_root);
      if (rlCustomFieldRoot == null) {
        break missingId;
      }

      id = R.id.date_time_click_area;
      View dateTimeClickArea = ViewBindings.findChildViewById(rootView, R.id.date_time_click_area);
      if (dateTimeClickArea == null) {
        break missingId;
      }

      return new CustomFieldDateBinding((RelativeLayout) rootView, customFieldDateRoot,
          dateTimeEditor, dateTimeInputLayout, rlCustomFieldRoot, dateTimeClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
