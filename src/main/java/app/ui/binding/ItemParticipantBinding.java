/*
 * Binds an already inflated LinearLayout root to four child views: a header container with its
 * translatable header text, an avatar image and a name text. Only bind is offered, so the caller
 * inflates the layout. bind checks the ids in the order headerRoot, header, avatar, name and
 * throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ItemParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under the root and held apart from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TranslatableCompatTextView header;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  private ItemParticipantBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerRoot, @NonNull TranslatableCompatTextView header, @NonNull ImageView avatar, @NonNull TextView name) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.header = header;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // break missingId jumps past the constructor call to the throw below, so a partly found set of
    // views is never returned.
    missingId: {
      id = R.id.headerRoot;
      LinearLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.header;
      TranslatableCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, and it runs only once all four views are
      // found.
      return new ItemParticipantBinding((LinearLayout) rootView, headerRoot, header, avatar, name);
    }
    // Only reached by a break; for example, a layout without avatar gives a message ending in
    // id/avatar, and name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
