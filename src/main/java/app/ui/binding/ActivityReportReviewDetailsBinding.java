/*
 * Wraps activity_report_review_details, whose LinearLayout root holds a toolbar include, a shimmer
 * container, three translatable text views, an ImageView, an inner LinearLayout, a RecyclerView
 * and two translatable buttons. inflate builds the tree and hands its root to bind, which resolves
 * all ten children in a fixed order. bind either returns a binding holding all of them or throws
 * for the first one absent, so callers never see a partly filled binding and need no null checks
 * on the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

public final class ActivityReportReviewDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar layout, not a plain View, so its own child views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TranslatableCompatTextView tvUnitTitle;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TranslatableCompatTextView tvUnitSummary;

  @NonNull
  public final TranslatableCompatTextView tvResultLabel;

  @NonNull
  public final RecyclerView rvUnitDetails;

  @NonNull
  public final TranslatableMaterialButton btnApprove;

  @NonNull
  public final TranslatableMaterialButton btnWithhold;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityReportReviewDetailsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatTextView tvUnitTitle, @NonNull ImageView ivExpand, @NonNull LinearLayout llContent, @NonNull TranslatableCompatTextView tvUnitSummary, @NonNull TranslatableCompatTextView tvResultLabel, @NonNull RecyclerView rvUnitDetails, @NonNull TranslatableMaterialButton btnApprove, @NonNull TranslatableMaterialButton btnWithhold) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvUnitTitle = tvUnitTitle;
    this.ivExpand = ivExpand;
    this.llContent = llContent;
    this.tvUnitSummary = tvUnitSummary;
    this.tvResultLabel = tvResultLabel;
    this.rvUnitDetails = rvUnitDetails;
    this.btnApprove = btnApprove;
    this.btnWithhold = btnWithhold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportReviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportReviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToRoot is false; the
    // explicit addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_review_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportReviewDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null: if both tvResultLabel and btnWithhold were absent, the block
    // breaks at tvResultLabel and only that name appears in the exception message.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Builds the nested toolbar binding from the root view of the include found above.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvUnitTitle;
      TranslatableCompatTextView tvUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // Found anywhere below rootView, not only among its direct children, so moving llContent
      // into another container in the layout does not break this lookup.
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvUnitSummary;
      TranslatableCompatTextView tvUnitSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitSummary == null) {
        break missingId;
      }

      id = R.id.tvResultLabel;
      TranslatableCompatTextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.rvUnitDetails;
      RecyclerView rvUnitDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvUnitDetails == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      // The generic findChildViewById result is cast to the variable's type, so a view with this
      // id but of another class fails here with ClassCastException rather than with the
      // missing-view exception.
      TranslatableMaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnWithhold;
      TranslatableMaterialButton btnWithhold = ViewBindings.findChildViewById(rootView, id);
      if (btnWithhold == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the root cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityReportReviewDetailsBinding((LinearLayout) rootView, toolbar, shimmerViewContainer, tvUnitTitle, ivExpand, llContent, tvUnitSummary, tvResultLabel, rvUnitDetails, btnApprove, btnWithhold);
    }
    // Reached only through a break, when id holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
