/*
 * Wraps the item_edit_profile_custom_attribute_type_date_picker layout and exposes three views: a
 * TranslatableCompatTextView, a TextInputEditText and an RWTextInputLayout. The single-argument
 * inflate delegates to the three-argument inflate. That one inflates detached, adds the root to
 * the parent when asked, and passes it to bind. bind resolves the ids in order and returns the
 * binding only if all three are found.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_edit_profile_custom_attribute_type_date_picker layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class DateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so when several ids are missing this is the one reported.
   */
  @NonNull
  public final TranslatableCompatTextView dateClickArea;

  @NonNull
  public final TextInputEditText dateEditor;

  @NonNull
  public final RWTextInputLayout dateInputLayout;

  private DateItemBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView dateClickArea, @NonNull TextInputEditText dateEditor, @NonNull RWTextInputLayout dateInputLayout) {
    this.rootView = rootView;
    this.dateClickArea = dateClickArea;
    this.dateEditor = dateEditor;
    this.dateInputLayout = dateInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; with true,
    // bind would receive the parent.
    View root = inflater.inflate(R.layout.item_edit_profile_custom_attribute_type_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateItemBinding bind(@NonNull View rootView) {
    // Example: with dateClickArea present and dateEditor missing, id stays R.id.dateEditor and the
    // exception names it.
    int id;
    missingId: {
      id = R.id.dateClickArea;
      TranslatableCompatTextView dateClickArea = ViewBindings.findChildViewById(rootView, id);
      if (dateClickArea == null) {
        break missingId;
      }

      id = R.id.dateEditor;
      TextInputEditText dateEditor = ViewBindings.findChildViewById(rootView, id);
      if (dateEditor == null) {
        break missingId;
      }

      id = R.id.dateInputLayout;
      RWTextInputLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateInputLayout == null) {
        break missingId;
      }

      return new DateItemBinding((LinearLayout) rootView, dateClickArea, dateEditor, dateInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
