/*
 * Keeps references to a title text, a radio group and an error text that sit inside an
 * already-inflated LinearLayout root. A caller hands the root to bind, which finds the three
 * children in a fixed order. It then either builds the holder or throws a NullPointerException
 * naming the first id it could not find, and getRoot gives back that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class ItemRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvError;

  private ItemRadioGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RadioGroup radioGroup, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.radioGroup = radioGroup;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioGroupBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup, so a root of the wrong kind also ends in
      // the missing-view branch.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new ItemRadioGroupBinding((LinearLayout) rootView, tvTitle, radioGroup, tvError);
    }
    // Reached only through a break, so id still holds the first id that was not found;
    // getResourceName turns it into a full resource name ending in id/tvTitle, id/radioGroup or
    // id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
