/*
 * Wraps the sheet_script_editor layout: inflate builds the view tree, and bind looks up thirteen
 * views by id, then stores them with the LinearLayout root. The views cover the script and name
 * input layouts with their text fields, a tag view, an insert row, cancel and save texts, and
 * several labels. Lookups run in the order the constructor takes its arguments. bind throws on the
 * first id whose view is not found, so a returned binding has a view in every field. Callers use
 * these fields directly, and the class keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.evrinex.evrinex.bundleTorvoVia.view.ui.dialogs.common.DLTagView;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet script editor (layout sheet_script_editor).
 */
public final class ScriptEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialAutoCompleteTextView rather than a plain EditText; bind throws
   * ClassCastException if the view under etScript is another class.
   */
  @NonNull
  public final MaterialAutoCompleteTextView etScript;

  /**
   * The input layout around the script field; it and etScript are each found separately from
   * rootView, not one from the other.
   */
  @NonNull
  public final TorveFenTextInputLayout inputScript;

  @NonNull
  public final LinearLayout llInsert;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etScriptName;

  @NonNull
  public final DLTagView dlTagView;

  @NonNull
  public final TorveFenTextInputLayout inputName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvScriptNameLabel;

  @NonNull
  public final TextView tvScriptLabel;

  @NonNull
  public final TextView tvUsePlaceholder;

  @NonNull
  public final TextView tvInsertPlaceholder;

  private ScriptEditorBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView etScript, @NonNull TorveFenTextInputLayout inputScript, @NonNull LinearLayout llInsert, @NonNull TextView tvTitle, @NonNull EditText etScriptName, @NonNull DLTagView dlTagView, @NonNull TorveFenTextInputLayout inputName, @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView tvScriptNameLabel, @NonNull TextView tvScriptLabel, @NonNull TextView tvUsePlaceholder, @NonNull TextView tvInsertPlaceholder) {
    this.rootView = rootView;
    this.etScript = etScript;
    this.inputScript = inputScript;
    this.llInsert = llInsert;
    this.tvTitle = tvTitle;
    this.etScriptName = etScriptName;
    this.dlTagView = dlTagView;
    this.inputName = inputName;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvScriptNameLabel = tvScriptNameLabel;
    this.tvScriptLabel = tvScriptLabel;
    this.tvUsePlaceholder = tvUsePlaceholder;
    this.tvInsertPlaceholder = tvInsertPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScriptEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the sheet content detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScriptEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is returned as is and attached by
    // addView only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_script_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ScriptEditorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ScriptEditorBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.etScript;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself;
      // the result is cast to the declared type on assignment.
      MaterialAutoCompleteTextView etScript = ViewBindings.findChildViewById(rootView, id);
      if (etScript == null) {
        break missingId;
      }

      id = R.id.inputScript;
      TorveFenTextInputLayout inputScript = ViewBindings.findChildViewById(rootView, id);
      if (inputScript == null) {
        break missingId;
      }

      id = R.id.llInsert;
      LinearLayout llInsert = ViewBindings.findChildViewById(rootView, id);
      if (llInsert == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etScriptName;
      EditText etScriptName = ViewBindings.findChildViewById(rootView, id);
      if (etScriptName == null) {
        break missingId;
      }

      id = R.id.dlTagView;
      DLTagView dlTagView = ViewBindings.findChildViewById(rootView, id);
      if (dlTagView == null) {
        break missingId;
      }

      id = R.id.inputName;
      TorveFenTextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvScriptNameLabel;
      TextView tvScriptNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptNameLabel == null) {
        break missingId;
      }

      id = R.id.tvScriptLabel;
      TextView tvScriptLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScriptLabel == null) {
        break missingId;
      }

      id = R.id.tvUsePlaceholder;
      TextView tvUsePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePlaceholder == null) {
        break missingId;
      }

      id = R.id.tvInsertPlaceholder;
      TextView tvInsertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertPlaceholder == null) {
        break missingId;
      }

      // The thirteen views are passed in constructor order; the root cast throws
      // ClassCastException if the sheet root is not a LinearLayout.
      return new ScriptEditorBinding((LinearLayout) rootView, etScript, inputScript, llInsert, tvTitle, etScriptName, dlTagView, inputName, tvCancel, tvSave, tvScriptNameLabel, tvScriptLabel, tvUsePlaceholder, tvInsertPlaceholder);
    }
    // Example: if every view down to tvSave is found but tvScriptNameLabel is not, id still holds
    // R.id.tvScriptNameLabel and the message gives its full resource name; the later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
