/*
 * Binds a LinearLayout root to the single RecyclerView it contains, from a view the caller has
 * inflated. Neither adapter nor layout manager is set here; the caller supplies both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact details methods (layout item_contact_details_methods).
 */
public final class ItemCommunicationMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemCommunicationMethodsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunicationMethodsBinding bind(@NonNull View rootView) {
    // With one lookup, the labeled block either returns the holder or falls through with id equal
    // to R.id.recyclerView.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new ItemCommunicationMethodsBinding((LinearLayout) rootView, recyclerView);
    }
    // Produces a message ending in id/recyclerView, the only id that can fail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
