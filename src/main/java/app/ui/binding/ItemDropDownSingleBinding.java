/*
 * Backs one row of item_drop_down_single. inflate creates the view, and bind finds its
 * MaterialRadioButton and keeps it with the LinearLayout root. Both inflate overloads end in bind,
 * and the row is attached only when attachToParent is true.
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
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_drop_down_single layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemDropDownSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRadioButton radioButton;

  private ItemDropDownSingleBinding(@NonNull LinearLayout rootView, @NonNull MaterialRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropDownSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the row is returned detached, and its root layout_ attributes
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropDownSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag makes inflate return the row; parent, when given, only provides layout
    // params.
    View root = inflater.inflate(R.layout.item_drop_down_single, parent, false);
    if (attachToParent) {
      // A call with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropDownSingleBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is looked up, so any missing-id failure reports R.id.radioButton.
    missingId: {
      id = R.id.radioButton;
      // Needs a MaterialRadioButton; a plain RadioButton with this id fails the assignment with
      // ClassCastException.
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemDropDownSingleBinding((LinearLayout) rootView, radioButton);
    }
    // id still holds R.id.radioButton when this line runs, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
