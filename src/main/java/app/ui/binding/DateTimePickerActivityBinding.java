/*
 * Inflates or binds a layout holding a toolbar, a save icon inside a frame, a date picker and a
 * time picker, and exposes each as a final field. Both inflate overloads end in bind, which finds
 * each child by id in a fixed order and hands them to the private constructor, so an instance
 * exists only once all five views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of activity_date_time_picker (res/layout/activity_date_time_picker.xml); every field is set once, in bind.
 */
public final class DateTimePickerActivityBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it is given to LinearLayout, so a root of
   * another type throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout iconSaveRoot;

  @NonNull
  public final ImageView iconSave;

  @NonNull
  public final DatePicker calendarView;

  @NonNull
  public final TimePicker timePicker;

  private DateTimePickerActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout iconSaveRoot, @NonNull ImageView iconSave, @NonNull DatePicker calendarView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.iconSaveRoot = iconSaveRoot;
    this.iconSave = iconSave;
    this.calendarView = calendarView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimePickerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_date_time_picker, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this call needs it, so attachToParent true with a
      // null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the first missing view. For
    // example, if toolbar is found but iconSaveRoot is absent, id stays R.id.iconSaveRoot and the
    // later lookups are skipped.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iconSaveRoot;
      FrameLayout iconSaveRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconSaveRoot == null) {
        break missingId;
      }

      id = R.id.iconSave;
      ImageView iconSave = ViewBindings.findChildViewById(rootView, id);
      if (iconSave == null) {
        break missingId;
      }

      id = R.id.calendarView;
      DatePicker calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      return new DateTimePickerActivityBinding((LinearLayout) rootView, toolbar, iconSaveRoot, iconSave, calendarView, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
