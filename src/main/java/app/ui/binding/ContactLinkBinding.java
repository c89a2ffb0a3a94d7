/*
 * Gives typed access to the four translatable text views of the contact_link layout, tvCancel,
 * tvCreateNew, tvLinkExisting and tvTitle, under a LinearLayout root. Both inflate overloads route
 * through bind, and there is no two-argument form. Attaching therefore needs attachToParent true
 * together with a non-null parent.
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
 * Holds the views of the contact_link layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ContactLinkBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView tvCancel;

  @NonNull
  public final TranslatableCompatTextView tvCreateNew;

  @NonNull
  public final TranslatableCompatTextView tvLinkExisting;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all four text views.
   */
  private ContactLinkBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView tvCancel, @NonNull TranslatableCompatTextView tvCreateNew, @NonNull TranslatableCompatTextView tvLinkExisting, @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateNew = tvCreateNew;
    this.tvLinkExisting = tvLinkExisting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.contact_link, parent, false);
    // True here requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLinkBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order tvCancel, tvCreateNew, tvLinkExisting, tvTitle.
    missingId: {
      id = R.id.tvCancel;
      TranslatableCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCreateNew;
      TranslatableCompatTextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      id = R.id.tvLinkExisting;
      TranslatableCompatTextView tvLinkExisting = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkExisting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContactLinkBinding((LinearLayout) rootView, tvCancel, tvCreateNew, tvLinkExisting, tvTitle);
    }
    // Converts the failing id to its "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
