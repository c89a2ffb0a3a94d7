/*
 * Wraps an item_filter_list row made of a frame, a check icon and a title text, all required. The
 * one-argument inflate defers to the three-argument form, which inflates the row, attaches it if
 * asked, then calls bind. bind checks the three children in order and throws naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_filter_list (res/layout/item_filter_list.xml); every field is set once, in bind.
 */
public final class ItemFilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkContainer;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView titleText;

  private ItemFilterListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout checkContainer, @NonNull ImageView checkIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkContainer = checkContainer;
    this.checkIcon = checkIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent without attaching; the caller adds the root to a
    // container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the row's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order checkContainer, checkIcon, titleText; id is overwritten before
    // each, so a failure leaves it at the ID just searched for.
    missingId: {
      id = R.id.checkContainer;
      FrameLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemFilterListBinding((LinearLayout) rootView, checkContainer, checkIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
