/*
 * Gives typed access to a status item under a FrameLayout root: a LinearLayout container and a
 * text view inside it. bind looks up both ids in order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class StatusItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView statusItem;

  private StatusItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView statusItem) {
    this.rootView = rootView;
    this.container = container;
    this.statusItem = statusItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The id named root belongs to a child LinearLayout, not to the FrameLayout passed in.
      // findChildViewById searches only below rootView, so it cannot return rootView itself, and
      // container is always a different view from getRoot().
      id = R.id.root;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.status_item;
      TextView statusItem = ViewBindings.findChildViewById(rootView, id);
      if (statusItem == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found, so a wrong root type is
      // reported only when neither id is missing.
      return new StatusItemBinding((FrameLayout) rootView, container, statusItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
