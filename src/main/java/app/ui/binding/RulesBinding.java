/*
 * Wraps the item_sign_up_rules layout, pairing an RWCheckBoxLayout with a WebView under a
 * LinearLayout root; inflate creates the tree and bind locates the two views by id, throwing if
 * either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.view.ui.RWCheckBoxLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_sign_up_rules layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class RulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RWCheckBoxLayout checkBoxLayout;

  @NonNull
  public final WebView rulesWebView;

  private RulesBinding(@NonNull LinearLayout rootView, @NonNull RWCheckBoxLayout checkBoxLayout, @NonNull WebView rulesWebView) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.rulesWebView = rulesWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view with no parent; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached; a true attachToParent adds the root to parent afterwards and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_sign_up_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check box layout is checked first, so when both views are absent the exception names
      // checkBoxLayout.
      id = R.id.checkBoxLayout;
      RWCheckBoxLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.rulesWebView;
      WebView rulesWebView = ViewBindings.findChildViewById(rootView, id);
      if (rulesWebView == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast throws ClassCastException if the layout root is not
      // a LinearLayout.
      return new RulesBinding((LinearLayout) rootView, checkBoxLayout, rulesWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
