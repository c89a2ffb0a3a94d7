/*
 * Holds the views of a statements screen under a LinearLayout root: a nested toolbar holder, a
 * message text, a shimmer container and a file list. inflate builds the view tree from the layout
 * resource and always finishes in bind, which checks each id in order and throws on the first one
 * absent. The three inflate overloads differ only in the parent they use and whether the root is
 * attached to it.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout fragment commissions statements (layout layout_fragment_commissions_statements).
 */
public final class LayoutFragmentCommissionsStatementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the holder of the included toolbar, built by ActionToolbarBinding.bind on the
   * view found under the toolbarLayout id.
   */
  @NonNull
  public final ActionToolbarBinding toolbarLayout;

  @NonNull
  public final TranslatableCompatTextView messageText;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RecyclerView rvFiles;

  private LayoutFragmentCommissionsStatementsBinding(@NonNull LinearLayout rootView, @NonNull ActionToolbarBinding toolbarLayout, @NonNull TranslatableCompatTextView messageText, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull RecyclerView rvFiles) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.messageText = messageText;
    this.shimmerViewContainer = shimmerViewContainer;
    this.rvFiles = rvFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCommissionsStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCommissionsStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that match that container.
    // Passing false leaves attaching to the explicit addView, so bind runs on the same root either
    // way.
    View root = inflater.inflate(R.layout.layout_fragment_commissions_statements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LayoutFragmentCommissionsStatementsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Because attachToParent is true here, parent must be non-null or addView throws.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LayoutFragmentCommissionsStatementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      // The include's root is first found as a plain View, so a missing id is reported here before
      // the nested holder is built from it.
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      ActionToolbarBinding toolbarLayout = ActionToolbarBinding.bind(toolbarLayout_);

      id = R.id.messageText;
      TranslatableCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      return new LayoutFragmentCommissionsStatementsBinding((LinearLayout) rootView, toolbarLayout, messageText, shimmerViewContainer, rvFiles);
    }
    // id still holds the last id tried, which is the missing one, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
