/*
 * Wraps an item_post_menu_action view, a LinearLayout with a translatable title and text, for
 * callers that either inflate it here or pass an existing root. The two inflate overloads both end
 * in bind. bind looks up actionText before actionTitle, so when both are missing the exception
 * names actionText.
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
 * Holds the views of the item_post_menu_action layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemPostMenuActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView actionText;

  @NonNull
  public final TranslatableCompatTextView actionTitle;

  private ItemPostMenuActionBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView actionText, @NonNull TranslatableCompatTextView actionTitle) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ItemPostMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach the view; addView does it, which needs a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static ItemPostMenuActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostMenuActionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the id of the absent view.
    int id;
    missingId: {
      id = R.id.actionText;
      TranslatableCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      TranslatableCompatTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      // Both text views must be present before the root is cast to LinearLayout and wrapped.
      return new ItemPostMenuActionBinding((LinearLayout) rootView, actionText, actionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
