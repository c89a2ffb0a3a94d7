/*
 * Gives typed access to a drawer row whose root is itself a RelativeLayout, plus a divider, a text
 * view and an image found below it. bind resolves the children in a fixed order and throws naming
 * the first id it cannot find. The root is exposed twice, as getRoot() and as drawerItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout drawerItem;

  @NonNull
  public final TranslatableCompatTextView drawerText;

  @NonNull
  public final ImageView menuImage;

  private DrawerItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout drawerItem, @NonNull TranslatableCompatTextView drawerText,
      @NonNull ImageView menuImage) {
    this.rootView = rootView;
    this.divider = divider;
    this.drawerItem = drawerItem;
    this.drawerText = drawerText;
    this.menuImage = menuImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // drawerItem is the root view itself, so it needs no lookup and can never be reported
      // missing. A root that is not a RelativeLayout throws ClassCastException here, after divider
      // has already been found.
      RelativeLayout drawerItem = (RelativeLayout) rootView;

      id = R.id.drawer_text;
      TranslatableCompatTextView drawerText = ViewBindings.findChildViewById(rootView, id);
      if (drawerText == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      // The same RelativeLayout fills both rootView and drawerItem, so getRoot() and drawerItem
      // are one object and changes through either affect the same view.
      return new DrawerItemBinding(drawerItem, divider, drawerItem, drawerText,
          menuImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
