/*
 * Holds the views of a date-picking screen laid out in a LinearLayout: an app bar with a toolbar,
 * a save icon inside its own container, and a DatePicker. Callers either inflate the layout,
 * optionally attaching it to a parent, or bind a view that is already inflated. Both routes end in
 * bind, which looks up all five children and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melaleuca.cn.R;

public final class DatePickerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Named calendarView but typed as DatePicker, which matches the view found under
   * R.id.calendar_view.
   */
  @NonNull
  public final DatePicker calendarView;

  @NonNull
  public final ImageView iconSave;

  @NonNull
  public final RelativeLayout iconSaveRoot;

  @NonNull
  public final Toolbar toolbar;

  private DatePickerActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DatePicker calendarView, @NonNull ImageView iconSave,
      @NonNull RelativeLayout iconSaveRoot, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.calendarView = calendarView;
    this.iconSave = iconSave;
    this.iconSaveRoot = iconSaveRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Used when there is no parent, for example for a screen's content view; with a null parent the
   * inflater creates no layout parameters for the root.
   */
  @NonNull
  public static DatePickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root as the inflated
    // layout itself. With attach set to true the inflater would return parent instead, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_activity_date_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // after the inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      DatePicker calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.icon_save;
      ImageView iconSave = ViewBindings.findChildViewById(rootView, id);
      if (iconSave == null) {
        break missingId;
      }

      id = R.id.icon_save_root;
      RelativeLayout iconSaveRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconSaveRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and getRoot returns it with that
      // type. Any other root throws ClassCastException only after all five children were found.
      return new DatePickerActivityBinding((LinearLayout) rootView, appBar, calendarView, iconSave,
          iconSaveRoot, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
