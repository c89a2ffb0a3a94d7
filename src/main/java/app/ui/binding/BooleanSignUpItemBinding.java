/*
 * Binds the two child views of item_sign_up_boolean, an RWTextInputLayout and a
 * TranslatableCompatTextView, into final fields. Callers either inflate the layout, optionally
 * adding it to a parent, or call bind on an existing tree. The instance is created only after both
 * lookups succeed.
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
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_sign_up_boolean layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class BooleanSignUpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RWTextInputLayout inputLayout;

  @NonNull
  public final TranslatableCompatTextView valueView;

  private BooleanSignUpItemBinding(@NonNull LinearLayout rootView, @NonNull RWTextInputLayout inputLayout, @NonNull TranslatableCompatTextView valueView) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooleanSignUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooleanSignUpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaches by hand after inflating, so that bind receives the layout root rather than the
    // parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_sign_up_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooleanSignUpItemBinding bind(@NonNull View rootView) {
    int id;
    // inputLayout is checked before valueView, so when both are absent the message names
    // inputLayout's id and valueView is never searched.
    missingId: {
      id = R.id.inputLayout;
      RWTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.valueView;
      TranslatableCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast requires the root of the inflated or given tree to be a LinearLayout.
      return new BooleanSignUpItemBinding((LinearLayout) rootView, inputLayout, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
