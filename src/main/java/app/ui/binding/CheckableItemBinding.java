/*
 * Binds a checkable list row: a LinearLayout root holding a check icon and a translatable name
 * text. bind casts the root, finds the two children by id and returns a binding in which the root
 * is exposed both through getRoot and as itemLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melaleuca.cn.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast root for both constructor
   * parameters.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TranslatableCompatTextView itemNameText;

  private CheckableItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull ImageView checkIcon, @NonNull TranslatableCompatTextView itemNameText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.checkIcon = checkIcon;
    this.itemNameText = itemNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with a missing-id message.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // The icon is found under id check_mark and the name text under item_name_text, which do not
      // match the field names.
      id = R.id.check_mark;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.item_name_text;
      TranslatableCompatTextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      return new CheckableItemBinding(itemLayout, itemLayout, checkIcon, itemNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
