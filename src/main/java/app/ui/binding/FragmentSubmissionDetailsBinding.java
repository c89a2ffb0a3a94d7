/*
 * Gives typed access to the fragment_submission_details layout. Inflate builds the view tree and
 * passes it to bind, which looks up five child views by id in a fixed order and returns a binding
 * holding them with the LinearLayout root. The first lookup that finds nothing stops bind and
 * makes it throw naming that id, so later ids are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

public final class FragmentSubmissionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ShimmerFrameLayout loader;

  @NonNull
  public final RecyclerView rvDetails;

  private FragmentSubmissionDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView taskTitle, @NonNull TextView profileName, @NonNull ShimmerFrameLayout loader, @NonNull RecyclerView rvDetails) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.taskTitle = taskTitle;
    this.profileName = profileName;
    this.loader = loader;
    this.rvDetails = rvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the caller places the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the parent only lends layout params, and the
    // addView below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_submission_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmissionDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.loader;
      ShimmerFrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      // Runs only after all five views are found; the cast requires the root to be a LinearLayout.
      return new FragmentSubmissionDetailsBinding((LinearLayout) rootView, toolbar, taskTitle, profileName, loader, rvDetails);
    }
    // For a layout lacking rvDetails, id is R.id.rvDetails here, and the message ends with its
    // resource name, in the form package:id/rvDetails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
