/*
 * Binds a LinearLayout row holding a channel image and name plus a company image and name, all
 * taken from a root view the caller inflated. bind checks the four ids in declaration order and
 * builds the holder only when every one is present. Otherwise it throws a NullPointerException
 * naming the first absent view. No inflate method is offered.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final TextView tvCompany;

  private ItemChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChannel, @NonNull TextView tvChannelName, @NonNull ImageView ivCompany, @NonNull TextView tvCompany) {
    this.rootView = rootView;
    this.ivChannel = ivChannel;
    this.tvChannelName = tvChannelName;
    this.ivCompany = ivCompany;
    this.tvCompany = tvCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Each null check breaks out of this labeled block and skips the constructor call, so code
    // after the block runs only on failure.
    missingId: {
      id = R.id.ivChannel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      // All four views were resolved. The cast still requires the root to be a LinearLayout.
      return new ItemChannelBinding((LinearLayout) rootView, ivChannel, tvChannelName, ivCompany, tvCompany);
    }
    // With ivChannel present but tvChannelName absent, id equals R.id.tvChannelName here and the
    // message ends in id/tvChannelName. ivCompany and tvCompany are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
