/*
 * Wraps an inflated sheet_galra_lin tree and exposes its toolbar, message text and cancel text
 * view. Every instance comes from bind, called directly or through the inflate overloads. bind
 * checks the three children in order and throws for the first one it cannot find.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet galra lin (layout sheet_galra_lin).
 */
public final class GalraLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView message;

  /**
   * Typed as TextView, not a button, so the layout's cancelButton must be a TextView or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView cancelButton;

  private GalraLinBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView message, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.message = message;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalraLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalraLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the new root. The next step attaches
    // it only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_galra_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static GalraLinBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static GalraLinBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (toolbar, message, cancelButton) decides which id is reported when several
    // are missing. With both message and cancelButton absent, the exception names message.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new GalraLinBinding((LinearLayout) rootView, toolbar, message, cancelButton);
    }
    // getResourceName gives the package-qualified name of the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
