/*
 * Inflates the FAQ row layout, or wraps one already inflated, and exposes two TextViews, a divider
 * View and a translatable counter text view. Both inflate overloads inflate without attaching, add
 * the root to parent by hand when asked, and then call bind. bind checks the four ids in order and
 * throws NullPointerException at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_faq (res/layout/item_faq.xml); every field is set once, in bind.
 */
public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  /**
   * Held as a plain View, so a view of any type with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as TranslatableCompatTextView; a view of another type under this id makes bind throw
   * ClassCastException when it is assigned.
   */
  @NonNull
  public final TranslatableCompatTextView childrenCounter;

  private FaqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView titleText, @NonNull View divider, @NonNull TranslatableCompatTextView childrenCounter) {
    this.rootView = rootView;
    this.title = title;
    this.titleText = titleText;
    this.divider = divider;
    this.childrenCounter = childrenCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.childrenCounter;
      TranslatableCompatTextView childrenCounter = ViewBindings.findChildViewById(rootView, id);
      if (childrenCounter == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new FaqItemBinding((LinearLayout) rootView, title, titleText, divider, childrenCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
