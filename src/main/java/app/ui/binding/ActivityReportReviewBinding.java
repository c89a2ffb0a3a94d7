/*
 * Wraps the activity_report_review layout, whose root must be a LinearLayout, and exposes its
 * toolbar include, shimmer container and report list as final, non-null fields. Both inflate
 * overloads create the view tree and pass it to bind, which looks each view up once and either
 * returns a complete binding or throws for the first view it cannot find.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

public final class ActivityReportReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RecyclerView rvReports;

  private ActivityReportReviewBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull RecyclerView rvReports) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.rvReports = rvReports;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no layout params from a container,
    // so the caller must place it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and attaching happens
    // separately below; if attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportReviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; lookups run in field
    // order, so the first missing view is the one reported.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when nothing matches.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The found view is the root of the included layout and is handed to ToolbarBinding.bind to
      // get its nested binding.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.rvReports;
      RecyclerView rvReports = ViewBindings.findChildViewById(rootView, id);
      if (rvReports == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is given the root of a different layout.
      return new ActivityReportReviewBinding((LinearLayout) rootView, toolbar, shimmerViewContainer, rvReports);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
