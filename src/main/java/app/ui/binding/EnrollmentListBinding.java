/*
 * Inflates the enrollment list layout, or wraps one already inflated, and exposes its sort chip,
 * list, toolbar and sort progress bar, plus two nested bindings for the empty and loading areas.
 * All three inflate overloads end in bind. bind looks up six ids in a fixed order and builds the
 * binding only when every one is found. The empty and loading views are passed to their own
 * binding classes' bind before this binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment enrollment list (layout fragment_enrollment_list).
 */
public final class EnrollmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipSort;

  @NonNull
  public final RecyclerView rvEnrollments;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Built by passing the view with id emptyView to EmptyEnrollmentsBinding.bind, so this field
   * holds a binding rather than a raw view.
   */
  @NonNull
  public final EmptyEnrollmentsBinding emptyView;

  @NonNull
  public final ShimmerBinding loadingView;

  @NonNull
  public final ProgressBar vSortLoading;

  private EnrollmentListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipSort, @NonNull RecyclerView rvEnrollments, @NonNull MaterialToolbar toolbar, @NonNull EmptyEnrollmentsBinding emptyView, @NonNull ShimmerBinding loadingView, @NonNull ProgressBar vSortLoading) {
    this.rootView = rootView;
    this.chipSort = chipSort;
    this.rvEnrollments = rvEnrollments;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.vSortLoading = vSortLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new layout root rather than
    // parent. With a non-null parent the root still takes its layout params from it. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_enrollment_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static EnrollmentListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static EnrollmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipSort;
      Chip chipSort = ViewBindings.findChildViewById(rootView, id);
      if (chipSort == null) {
        break missingId;
      }

      id = R.id.rvEnrollments;
      RecyclerView rvEnrollments = ViewBindings.findChildViewById(rootView, id);
      if (rvEnrollments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyView_ == null) {
        break missingId;
      }
      EmptyEnrollmentsBinding emptyView = EmptyEnrollmentsBinding.bind(emptyView_);

      id = R.id.loadingView;
      View loadingView_ = ViewBindings.findChildViewById(rootView, id);
      if (loadingView_ == null) {
        break missingId;
      }
      ShimmerBinding loadingView = ShimmerBinding.bind(loadingView_);

      id = R.id.vSortLoading;
      ProgressBar vSortLoading = ViewBindings.findChildViewById(rootView, id);
      if (vSortLoading == null) {
        break missingId;
      }

      return new EnrollmentListBinding((LinearLayout) rootView, chipSort, rvEnrollments, toolbar, emptyView, loadingView, vSortLoading);
    }
    // Example: if chipSort is found but rvEnrollments is absent, id still holds the rvEnrollments
    // id, so the message ends with a name of the form package:id/rvEnrollments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
