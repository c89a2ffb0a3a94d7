/*
 * Binds the single TranslatableCompatButton of item_sign_up_heading, found under the id button,
 * into a final field. inflate builds the layout, optionally adds it to a parent, and hands the
 * root to bind. bind can also be called directly on a tree that already exists.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_sign_up_heading layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ButtonRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton button;

  private ButtonRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root, then adds it to parent by
    // hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sign_up_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever name the button id.
    missingId: {
      id = R.id.button;
      TranslatableCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails here after
      // the button was found.
      return new ButtonRegistrationBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
