/*
 * Inflates or wraps the item_widget_user_info layout and returns typed references to its
 * RecyclerView, translatable button and title TextView. Every inflate overload funnels into the
 * three-argument one, which inflates without attaching and then calls bind. bind resolves the
 * three ids in order and builds the instance through the private constructor, so a returned
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget user info (layout item_widget_user_info).
 */
public final class UserInfoWidgetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttributes;

  @NonNull
  public final TranslatableMaterialButton seeAllButton;

  @NonNull
  public final TextView title;

  private UserInfoWidgetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAttributes, @NonNull TranslatableMaterialButton seeAllButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.rvAttributes = rvAttributes;
    this.seeAllButton = seeAllButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params and attaching is
    // left to the step below; a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_widget_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static UserInfoWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static UserInfoWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming that view, which
    // skips the constructor.
    missingId: {
      id = R.id.rvAttributes;
      RecyclerView rvAttributes = ViewBindings.findChildViewById(rootView, id);
      if (rvAttributes == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableMaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UserInfoWidgetBinding((LinearLayout) rootView, rvAttributes, seeAllButton, title);
    }
    // Example: if rvAttributes and seeAllButton are found but title is not, id equals R.id.title
    // here and the message ends with its resource name in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
