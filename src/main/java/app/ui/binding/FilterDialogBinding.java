/*
 * Inflates the filter dialog layout, or wraps one already inflated, and exposes its header, close
 * and clear icons, title and action buttons, search field, filter list and content container. Both
 * inflate overloads inflate without attaching, add the root to parent by hand when asked, and pass
 * it to bind. bind resolves nine ids in a fixed order and builds the binding only if all of them
 * are present. getRoot returns the LinearLayout root that holds them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_filter (res/layout/dialog_filter.xml); every field is set once, in bind.
 */
public final class FilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * headerLayout and contentLayout are LinearLayouts found by id. The views after them, such as
   * closeButton, are looked up from the root, not from inside these containers.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as TranslatableCompatButton, so the view with the tvTitle id must be of that type or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TranslatableCompatButton tvTitle;

  @NonNull
  public final TranslatableCompatButton buttonSeeAll;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TranslatableCompatEditText search;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final TranslatableCompatButton buttonDone;

  private FilterDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull ImageView closeButton, @NonNull TranslatableCompatButton tvTitle, @NonNull TranslatableCompatButton buttonSeeAll, @NonNull LinearLayout contentLayout, @NonNull TranslatableCompatEditText search, @NonNull ImageView clearSearchIcon, @NonNull RecyclerView filtersList, @NonNull TranslatableCompatButton buttonDone) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.closeButton = closeButton;
    this.tvTitle = tvTitle;
    this.buttonSeeAll = buttonSeeAll;
    this.contentLayout = contentLayout;
    this.search = search;
    this.clearSearchIcon = clearSearchIcon;
    this.filtersList = filtersList;
    this.buttonDone = buttonDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false, so inflate returns the dialog root itself; passing parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    // If attachToParent is true and parent is null, the call fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatButton tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.buttonSeeAll;
      TranslatableCompatButton buttonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeAll == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.search;
      TranslatableCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.clearSearchIcon;
      ImageView clearSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.filtersList;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      TranslatableCompatButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // All nine views are non-null here; the root must still be a LinearLayout for the cast.
      return new FilterDialogBinding((LinearLayout) rootView, headerLayout, closeButton, tvTitle, buttonSeeAll, contentLayout, search, clearSearchIcon, filtersList, buttonDone);
    }
    // Example: if every id through filtersList is found but buttonDone is not, id still holds the
    // buttonDone id, and the message ends with the entry name buttonDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
