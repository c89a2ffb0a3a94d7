/*
 * Holds typed references to the title and description views of a text item with a ConstraintLayout
 * root. bind looks both up by id and throws a NullPointerException naming the first one missing.
 * Otherwise it builds the binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class TextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both text fields are TranslatableCompatTextView, so a plain TextView under either id fails the
   * cast in bind.
   */
  @NonNull
  public final TranslatableCompatTextView tvDescription;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  private TextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TranslatableCompatTextView tvDescription,
      @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // tvDescription is checked before tvTitle, so when both are absent only tvDescription is
    // reported.
    missingId: {
      id = R.id.tvDescription;
      TranslatableCompatTextView tvDescription = (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups succeed, so a wrong root type is only found
      // once the children exist.
      return new TextItemBinding((ConstraintLayout) rootView, tvDescription, tvTitle);
    }
    // id still holds the failed lookup, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
