/*
 * Inflates the item_widget_file_download layout, or wraps one that already exists, and resolves
 * its container, icon and name views once into final fields. Each inflate overload ends in the
 * three-argument one. That overload always inflates without attaching, adds the root itself when
 * asked, and then calls bind. So a layout missing any of the three ids fails at creation rather
 * than on first use.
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
 * Binds the views of item widget file download (layout item_widget_file_download).
 */
public final class ItemWidgetFileDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fileContainer;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  private ItemWidgetFileDownloadBinding(@NonNull LinearLayout rootView, @NonNull View fileContainer, @NonNull ImageView fileIcon, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.fileContainer = fileContainer;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a parent and stays detached.
   */
  @NonNull
  public static ItemWidgetFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout attributes become LayoutParams.
   * Attaching is done separately through addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ItemWidgetFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemWidgetFileDownloadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Looks up the container, then the icon, then the name. The first null result ends the search,
   * and the exception names that view.
   */
  @NonNull
  public static ItemWidgetFileDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fileContainer;
      View fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemWidgetFileDownloadBinding((LinearLayout) rootView, fileContainer, fileIcon, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
