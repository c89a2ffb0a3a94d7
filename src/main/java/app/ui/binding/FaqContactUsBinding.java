/*
 * Wraps a LinearLayout item holding a divider, a not-found icon, a title and a contact button, and
 * exposes each as a typed field. It can be created by inflate, which builds the item from its
 * layout and then calls bind. It can also be created by bind alone, on a view inflated elsewhere.
 * Either way, bind must find all four ids or no instance is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class FaqContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TranslatableCompatButton contactUsButton;

  @NonNull
  public final ImageView iconNotFound;

  @NonNull
  public final TranslatableCompatTextView questionTitle;

  private FaqContactUsBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TranslatableCompatButton contactUsButton, @NonNull ImageView iconNotFound,
      @NonNull TranslatableCompatTextView questionTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contactUsButton = contactUsButton;
    this.iconNotFound = iconNotFound;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout params; the view is
   * then added by hand when asked. parent must be non-null whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static FaqContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from ids: contactUsButton comes from button_contact_us, and questionTitle
   * from question_not_found_title.
   */
  @NonNull
  public static FaqContactUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.button_contact_us;
      TranslatableCompatButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.icon_not_found;
      ImageView iconNotFound = ViewBindings.findChildViewById(rootView, id);
      if (iconNotFound == null) {
        break missingId;
      }

      id = R.id.question_not_found_title;
      TranslatableCompatTextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The LinearLayout cast waits until here, after all four lookups, so a wrongly typed root is
      // reported only once every child exists.
      return new FaqContactUsBinding((LinearLayout) rootView, bottomDivider, contactUsButton,
          iconNotFound, questionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
