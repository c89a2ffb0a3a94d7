/*
 * Gives typed access to four child views of the activity_account_deletion layout under its
 * LinearLayout root. inflate builds the tree from the layout and passes it to bind. bind looks up
 * arrowBack, btnDelete, description and toolbar in that order and constructs the binding only if
 * every one is found. getRoot returns that root.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_account_deletion layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityAccountDeletionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final TranslatableCompatButton btnDelete;

  @NonNull
  public final TranslatableCompatButton description;

  @NonNull
  public final TranslatableCompatButton toolbar;

  /**
   * Private, so a binding only exists after bind has found all four views, and none of the fields
   * holds null.
   */
  private ActivityAccountDeletionBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowBack, @NonNull TranslatableCompatButton btnDelete, @NonNull TranslatableCompatButton description, @NonNull TranslatableCompatButton toolbar) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.btnDelete = btnDelete;
    this.description = description;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here: parent, if given, only supplies layout params, and the
    // addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_deletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeletionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block, where id still holds the id just tried.
    // For example, if description is missing, the error names description even when toolbar is
    // missing too.
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TranslatableCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.description;
      TranslatableCompatButton description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TranslatableCompatButton toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityAccountDeletionBinding((LinearLayout) rootView, arrowBack, btnDelete, description, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
