/*
 * Wraps the sheet_community_selection layout: inflate builds the view tree from that layout, may
 * add it to a parent, and hands the root to bind. bind looks up twelve required child views by id
 * and stores them in public final fields. The constructor is private, so bind is the only way to
 * create an instance, and every field of a returned binding is non-null. Callers keep the binding
 * and reach the views through its fields and getRoot. If the layout lacks any listed id, bind
 * throws instead of returning a partial object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet community selection (layout sheet_community_selection).
 */
public final class CommunitySelectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. It is typed
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TorveFenSearchView communitySelectionSearchView;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final RecyclerView communitySelectionSheetCommunitiesList;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final TextView tvNoItemsMessage;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final TextView labelSend;

  private CommunitySelectionBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TorveFenSearchView communitySelectionSearchView, @NonNull TextView tvDone, @NonNull ImageView ivBack, @NonNull TextView tvBack, @NonNull RecyclerView communitySelectionSheetCommunitiesList, @NonNull ShimmerFrameLayout shimmer, @NonNull LinearLayout llEmptyState, @NonNull TextView tvNoItemsMessage, @NonNull ImageView emptyStateIcon, @NonNull TextView emptyStateTitle, @NonNull TextView labelSend) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.communitySelectionSearchView = communitySelectionSearchView;
    this.tvDone = tvDone;
    this.ivBack = ivBack;
    this.tvBack = tvBack;
    this.communitySelectionSheetCommunitiesList = communitySelectionSheetCommunitiesList;
    this.shimmer = shimmer;
    this.llEmptyState = llEmptyState;
    this.tvNoItemsMessage = tvNoItemsMessage;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateTitle = emptyStateTitle;
    this.labelSend = labelSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root gets no layout params from a
   * container and the caller must add it to a view tree itself.
   */
  @NonNull
  public static CommunitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so the parent only supplies layout params here and
    // inflate returns the layout's own LinearLayout rather than the parent. Attaching is done
    // below by addView.
    View root = inflater.inflate(R.layout.sheet_community_selection, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. bind runs after attaching, so if bind fails the view has already been
    // added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CommunitySelectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CommunitySelectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step sets it before searching, so after a break
    // it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. The return is
    // reached only when all twelve views were found.
    missingId: {
      id = R.id.progressBar;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // Lookups run in field order and stop at the first miss.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.communitySelectionSearchView;
      TorveFenSearchView communitySelectionSearchView = ViewBindings.findChildViewById(rootView, id);
      if (communitySelectionSearchView == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.communitySelectionSheetCommunitiesList;
      RecyclerView communitySelectionSheetCommunitiesList = ViewBindings.findChildViewById(rootView, id);
      if (communitySelectionSheetCommunitiesList == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.tvNoItemsMessage;
      TextView tvNoItemsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemsMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateIcon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.labelSend;
      TextView labelSend = ViewBindings.findChildViewById(rootView, id);
      if (labelSend == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException, after all lookups have passed.
      return new CommunitySelectionBinding((LinearLayout) rootView, progressBar, communitySelectionSearchView, tvDone, ivBack, tvBack, communitySelectionSheetCommunitiesList, shimmer, llEmptyState, tvNoItemsMessage, emptyStateIcon, emptyStateTitle, labelSend);
    }
    // getResourceName turns the numeric id into its full name. For example, if tvBack is absent,
    // the first four lookups pass, id is R.id.tvBack at the break, and the message ends with
    // ":id/tvBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
