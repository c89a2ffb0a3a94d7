/*
 * Binds the sheet_todo_reminder layout: a switch, two edit texts with their input layouts, seven
 * text views, two linear layouts, a frame layout and a progress bar. Inflation goes through the
 * three-argument inflate, which never attaches during inflation and leaves all lookups to bind.
 * bind checks fifteen ids one after another and constructs the binding only after the last one,
 * progressBar, is found. Every public field is therefore non-null once an instance exists, and the
 * class holds no state beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.textfield.TextInputEditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet todo reminder (layout sheet_todo_reminder).
 */
public final class TodoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etTime;

  @NonNull
  public final TorveFenTextInputLayout tilTime;

  @NonNull
  public final TorveFenTextInputLayout tilDate;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final LinearLayout llReminder;

  @NonNull
  public final FrameLayout flProgress;

  /**
   * Typed as a LinearLayout, unlike reminderSwitch, so it exposes layout calls rather than checked
   * state.
   */
  @NonNull
  public final LinearLayout swRemind;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so that the only instances come from bind, after every argument has been null-checked.
   */
  private TodoBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat reminderSwitch, @NonNull TextInputEditText etDate, @NonNull TextInputEditText etTime, @NonNull TorveFenTextInputLayout tilTime, @NonNull TorveFenTextInputLayout tilDate, @NonNull TextView tvSave, @NonNull TextView tvTitle, @NonNull TextView tvCancel, @NonNull TextView tvRemindMe, @NonNull TextView tvSelectDate, @NonNull TextView tvSelectTime, @NonNull LinearLayout llReminder, @NonNull FrameLayout flProgress, @NonNull LinearLayout swRemind, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.reminderSwitch = reminderSwitch;
    this.etDate = etDate;
    this.etTime = etTime;
    this.tilTime = tilTime;
    this.tilDate = tilDate;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvCancel = tvCancel;
    this.tvRemindMe = tvRemindMe;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectTime = tvSelectTime;
    this.llReminder = llReminder;
    this.flProgress = flProgress;
    this.swRemind = swRemind;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with neither parent params nor attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching with attachToRoot true would make
    // inflate return parent instead of the sheet root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.sheet_todo_reminder, parent, false);
    if (attachToParent) {
      // Only the explicit flag triggers attachment. Calling with true and a null parent throws
      // NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TodoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TodoBottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.reminderSwitch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etTime;
      TextInputEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      // The time layout is checked before the date layout, the reverse of the edit-text order.
      // This decides which id is reported when both layouts are absent.
      id = R.id.tilTime;
      TorveFenTextInputLayout tilTime = ViewBindings.findChildViewById(rootView, id);
      if (tilTime == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TorveFenTextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRemindMe;
      TextView tvRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tvSelectTime;
      TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.llReminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      // flProgress and progressBar are separate lookups, so each must exist under the root on its
      // own.
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.swRemind;
      LinearLayout swRemind = ViewBindings.findChildViewById(rootView, id);
      if (swRemind == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The fifteen views go to the constructor in lookup order. Their parameter order must match,
      // because several adjacent arguments share a type and a swap would still compile.
      return new TodoBottomSheetBinding((LinearLayout) rootView, reminderSwitch, etDate, etTime, tilTime, tilDate, tvSave, tvTitle, tvCancel, tvRemindMe, tvSelectDate, tvSelectTime, llReminder, flProgress, swRemind, progressBar);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
