/*
 * Holds the preview image, size label and remove icon of one item_attachment row. inflate produces
 * the row and passes it to bind, which finds the three views in order and stops at the first
 * missing id with a NullPointerException naming it. Callers with an existing row can call bind
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_attachment (res/layout/item_attachment.xml); every field is set once, in bind.
 */
public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentPreview;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final ImageView attachmentRemove;

  private ItemAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentPreview, @NonNull TextView attachmentSize, @NonNull ImageView attachmentRemove) {
    this.rootView = rootView;
    this.attachmentPreview = attachmentPreview;
    this.attachmentSize = attachmentSize;
    this.attachmentRemove = attachmentRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the row has no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to true would make inflate return the parent instead of the row,
    // and bind would then search and cast the wrong view. Attaching by hand avoids that. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order is attachmentPreview, attachmentSize, attachmentRemove. The first one absent
      // is the one reported.
      id = R.id.attachmentPreview;
      ImageView attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.attachmentSize;
      TextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.attachmentRemove;
      ImageView attachmentRemove = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRemove == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must also be a LinearLayout for the
      // cast.
      return new ItemAttachmentBinding((LinearLayout) rootView, attachmentPreview, attachmentSize, attachmentRemove);
    }
    // getResourceName turns the numeric id into a name such as one ending in id/attachmentSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
