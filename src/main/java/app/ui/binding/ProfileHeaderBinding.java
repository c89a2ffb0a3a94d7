/*
 * Binds the item_edit_profile_header layout. inflate builds the view tree and passes its root to
 * bind, which finds the header include and the shimmerViewHeader RecyclerView below the
 * LinearLayout root and keeps them in final fields. The header view is handed to
 * ProfileHeaderCoverBinding.bind, so a view missing inside the include fails there with that
 * class's own message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_edit_profile_header layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileHeaderCoverBinding header;

  @NonNull
  public final RecyclerView shimmerViewHeader;

  private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull ProfileHeaderCoverBinding header, @NonNull RecyclerView shimmerViewHeader) {
    this.rootView = rootView;
    this.header = header;
    this.shimmerViewHeader = shimmerViewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params while
    // still returning the root itself. addView runs only on request, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. After a break it therefore names the view that was
    // missing, and because lookups run in field order the first missing id is the one reported.
    int id;
    missingId: {
      id = R.id.header;
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      // The nested bind runs before shimmerViewHeader is checked. If both are broken, the failure
      // inside the header is the one thrown.
      ProfileHeaderCoverBinding header = ProfileHeaderCoverBinding.bind(header_);

      id = R.id.shimmerViewHeader;
      RecyclerView shimmerViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewHeader == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((LinearLayout) rootView, header, shimmerViewHeader);
    }
    // getResourceName returns the full package:type/entry name. With header present but
    // shimmerViewHeader absent, the message ends in id/shimmerViewHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
