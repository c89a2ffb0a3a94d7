/*
 * Binds a checkbox and a translatable error text that are inflated straight into a parent supplied
 * by the caller, so the root of this binding is that parent and not a view of its own. inflate
 * attaches the layout and then binds the parent. bind finds both children or throws, naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class CheckBoxItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TranslatableCompatTextView errorText;

  private CheckBoxItemBinding(@NonNull View rootView, @NonNull AppCompatCheckBox checkBox,
      @NonNull TranslatableCompatTextView errorText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate with a non-null root attaches the inflated views to parent at once,
   * and bind then searches parent. Inflating twice into the same parent adds a second set of
   * views, and each lookup returns the first match in child order.
   */
  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before any inflation, with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_rw_check_box, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.error_text;
      TranslatableCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // rootView is stored without a cast, because a parent of any view type is accepted.
      return new CheckBoxItemBinding(rootView, checkBox, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
