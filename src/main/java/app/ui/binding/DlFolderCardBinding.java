/*
 * Wraps the item_link_widget_dl_folder_list layout, exposing its folder background image, its
 * title and the LinearLayout root. The inflate overloads all end in bind. bind checks
 * folderBackground, then title, beneath the root and throws a NullPointerException naming the
 * first that is absent.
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
 * Binds the views of item link widget dl folder list (layout item_link_widget_dl_folder_list).
 */
public final class DlFolderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderBackground;

  @NonNull
  public final TextView title;

  private DlFolderCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView folderBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.folderBackground = folderBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlFolderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlFolderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root itself for bind. The attach, if asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_link_widget_dl_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DlFolderCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The non-null parent guarantees that the addView step in the three-argument overload has a
    // target.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DlFolderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folderBackground;
      ImageView folderBackground = ViewBindings.findChildViewById(rootView, id);
      if (folderBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DlFolderCardBinding((LinearLayout) rootView, folderBackground, title);
    }
    // id still holds the missing view's id after the break, and its resource name becomes the
    // message; folderBackground is reported if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
