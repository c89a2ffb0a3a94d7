/*
 * Binds a layout holding a done button, a recycler view and a title view, the last also typed as a
 * translatable button. inflate builds dialog_contact_user and passes it to bind, which finds
 * doneButton, recyclerView and titleView in that order and only then calls the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the dialog_contact_user layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class DialogContactUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton doneButton;

  /**
   * bind only finds this view by id and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TranslatableCompatButton titleView;

  private DialogContactUserBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton doneButton, @NonNull RecyclerView recyclerView, @NonNull TranslatableCompatButton titleView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only shapes the layout params here; the addView call below is the one
    // place the root gets attached.
    View root = inflater.inflate(R.layout.dialog_contact_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so id at the throw always names the
    // earliest missing view.
    missingId: {
      id = R.id.doneButton;
      TranslatableCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TranslatableCompatButton titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogContactUserBinding((LinearLayout) rootView, doneButton, recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
