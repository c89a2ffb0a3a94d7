/*
 * Binds a rank list row: an inner LinearLayout container, an avatar image, a title and three
 * attribute text views, all of the TranslatableCompatTextView type, under a LinearLayout root.
 * Only bind is offered, so callers inflate the row themselves. bind resolves the six views in
 * order and either returns them together or throws naming the first id it could not find.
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

public final class RankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final TranslatableCompatTextView firstAttribute;

  @NonNull
  public final TranslatableCompatTextView secondAttribute;

  @NonNull
  public final TranslatableCompatTextView thirdAttribute;

  private RankItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView avatar, @NonNull TranslatableCompatTextView title, @NonNull TranslatableCompatTextView firstAttribute, @NonNull TranslatableCompatTextView secondAttribute, @NonNull TranslatableCompatTextView thirdAttribute) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.title = title;
    this.firstAttribute = firstAttribute;
    this.secondAttribute = secondAttribute;
    this.thirdAttribute = thirdAttribute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Exiting by break skips the return, so the code after the block runs only when a lookup
    // failed, and id then holds that lookup's id.
    missingId: {
      // container is looked up below the root, so it must be a descendant view; a root that
      // carries this id itself does not count.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      // A plain TextView under title throws ClassCastException at this assignment rather than
      // taking the break.
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.firstAttribute;
      TranslatableCompatTextView firstAttribute = ViewBindings.findChildViewById(rootView, id);
      if (firstAttribute == null) {
        break missingId;
      }

      id = R.id.secondAttribute;
      TranslatableCompatTextView secondAttribute = ViewBindings.findChildViewById(rootView, id);
      if (secondAttribute == null) {
        break missingId;
      }

      id = R.id.thirdAttribute;
      TranslatableCompatTextView thirdAttribute = ViewBindings.findChildViewById(rootView, id);
      if (thirdAttribute == null) {
        break missingId;
      }

      // Reached only once all six views are found. Arguments follow lookup order, and the root
      // cast requires a LinearLayout.
      return new RankItemBinding((LinearLayout) rootView, container, avatar, title, firstAttribute, secondAttribute, thirdAttribute);
    }
    // Example: if secondAttribute is missing, four lookups succeed, id is secondAttribute, and the
    // message ends in id/secondAttribute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
