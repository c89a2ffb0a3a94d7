/*
 * Backs one row of item_drop_down_multiple. inflate creates the view, and bind picks out its
 * CheckBox and keeps it with the LinearLayout root. Both inflate overloads end in bind, and
 * neither attaches unless the three-argument form is called with true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_drop_down_multiple layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemDropDownMultipleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  private ItemDropDownMultipleBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropDownMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row stays detached and its root layout_ attributes have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropDownMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the row; parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_drop_down_multiple, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropDownMultipleBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here always names R.id.checkBox.
    missingId: {
      id = R.id.checkBox;
      // A view with this id that is not a CheckBox throws ClassCastException instead of breaking
      // out.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ItemDropDownMultipleBinding((LinearLayout) rootView, checkBox);
    }
    // The resource name of the failed id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
