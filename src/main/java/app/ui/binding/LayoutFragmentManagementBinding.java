/*
 * Exposes a nested menu header holder, an option view and its title text from a layout with a
 * LinearLayout root. inflate builds the view tree and passes it to bind, which looks the three ids
 * up in order and throws a NullPointerException naming the first one missing.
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
import com.melaleuca.cn.R;

/**
 * Binds the views of layout layout_fragment_management.
 */
public final class LayoutFragmentManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The holder built by MenuHeaderBinding.bind from the included header view, not the view itself.
   */
  @NonNull
  public final MenuHeaderBinding header;

  /**
   * Typed as a plain View, so callers get View methods such as click listeners and visibility but
   * nothing more specific without a cast.
   */
  @NonNull
  public final View pendingPointsOption;

  @NonNull
  public final TranslatableCompatTextView pendingPointsTitle;

  private LayoutFragmentManagementBinding(@NonNull LinearLayout rootView, @NonNull MenuHeaderBinding header, @NonNull View pendingPointsOption, @NonNull TranslatableCompatTextView pendingPointsTitle) {
    this.rootView = rootView;
    this.header = header;
    this.pendingPointsOption = pendingPointsOption;
    this.pendingPointsTitle = pendingPointsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below does it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The local header holds the include view and binding_header holds its holder; only the
      // holder is passed to the constructor.
      MenuHeaderBinding binding_header = MenuHeaderBinding.bind(header);

      id = R.id.pendingPointsOption;
      View pendingPointsOption = ViewBindings.findChildViewById(rootView, id);
      if (pendingPointsOption == null) {
        break missingId;
      }

      id = R.id.pendingPointsTitle;
      TranslatableCompatTextView pendingPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingPointsTitle == null) {
        break missingId;
      }

      return new LayoutFragmentManagementBinding((LinearLayout) rootView, binding_header, pendingPointsOption, pendingPointsTitle);
    }
    // id still holds the missing id, because each null check breaks right after that id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
