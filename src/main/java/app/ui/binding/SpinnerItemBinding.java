/*
 * Gives typed access to the spinner and its translatable title under a LinearLayout root, for the
 * item_edit_profile_custom_attribute_type_boolean layout. inflate builds the layout and hands it
 * to bind. bind resolves spinner, then titleView, throwing on the first absent id and constructing
 * the binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_edit_profile_custom_attribute_type_boolean layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TranslatableCompatTextView titleView;

  private SpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSpinner spinner, @NonNull TranslatableCompatTextView titleView) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height attributes are not turned into layout
    // params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately with addView, so the returned binding's root is always the
    // inflated item, never the parent.
    View root = inflater.inflate(R.layout.item_edit_profile_custom_attribute_type_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Reached only when spinner was found. A tree missing both views reports spinner, since the
      // block exits at the first null.
      id = R.id.titleView;
      TranslatableCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new SpinnerItemBinding((LinearLayout) rootView, spinner, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
