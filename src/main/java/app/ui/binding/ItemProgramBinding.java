/*
 * Binds an inflated LinearLayout root to a program cover image and two translatable texts, title
 * and description. Only bind is provided, so the layout is inflated elsewhere. bind checks
 * programCover, title and description in that order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView programCover;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final TranslatableCompatTextView description;

  private ItemProgramBinding(@NonNull LinearLayout rootView, @NonNull ImageView programCover, @NonNull TranslatableCompatTextView title, @NonNull TranslatableCompatTextView description) {
    this.rootView = rootView;
    this.programCover = programCover;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A missing programCover exits the block at once, so title and description are not searched
    // and the message names programCover.
    missingId: {
      id = R.id.programCover;
      ImageView programCover = ViewBindings.findChildViewById(rootView, id);
      if (programCover == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TranslatableCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must also be a LinearLayout
      // for the cast to succeed.
      return new ItemProgramBinding((LinearLayout) rootView, programCover, title, description);
    }
    // Turns the int id into its resource name, e.g. one ending in id/description, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
