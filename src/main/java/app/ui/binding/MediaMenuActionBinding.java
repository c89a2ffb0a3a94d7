/*
 * Wraps an already inflated item_media_action view and exposes its itemNameText label. No inflate
 * method exists, so callers inflate the layout themselves and pass the root to bind. bind requires
 * a LinearLayout root and throws naming the itemNameText id if the label is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item media action (layout item_media_action).
 */
public final class MediaMenuActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView itemNameText;

  /**
   * Private; reached only through bind, after the label lookup succeeds.
   */
  private MediaMenuActionBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView itemNameText) {
    this.rootView = rootView;
    this.itemNameText = itemNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMenuActionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so the error path can resolve its resource name.
    missingId: {
      id = R.id.itemNameText;
      TranslatableCompatTextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      return new MediaMenuActionBinding((LinearLayout) rootView, itemNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
