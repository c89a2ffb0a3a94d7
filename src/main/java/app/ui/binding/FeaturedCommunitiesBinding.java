/*
 * Gives typed access to a featured-communities section under a LinearLayout root: a header, a
 * list, a title, a see-all label and an included shimmer layout. The shimmer layout is wrapped in
 * its own nested binding rather than kept as a plain view. bind checks each id in turn and throws
 * naming the first one it cannot find. The root appears twice, as getRoot() and as rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class FeaturedCommunitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView communitiesList;

  @NonNull
  public final TranslatableCompatTextView featuredCommunitiesTitle;

  @NonNull
  public final RelativeLayout featuredCommunitiesHeader;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This field is a nested binding object, not a raw view. Its views are reached through it, and
   * it was bound while this binding was being built.
   */
  @NonNull
  public final FeaturedCommunitiesShimmerBinding shimmerContainer;

  @NonNull
  public final TranslatableCompatTextView seeAllLabel;

  private FeaturedCommunitiesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView communitiesList, @NonNull TranslatableCompatTextView featuredCommunitiesTitle,
      @NonNull RelativeLayout featuredCommunitiesHeader, @NonNull LinearLayout rootLayout,
      @NonNull FeaturedCommunitiesShimmerBinding shimmerContainer,
      @NonNull TranslatableCompatTextView seeAllLabel) {
    this.rootView = rootView;
    this.communitiesList = communitiesList;
    this.featuredCommunitiesTitle = featuredCommunitiesTitle;
    this.featuredCommunitiesHeader = featuredCommunitiesHeader;
    this.rootLayout = rootLayout;
    this.shimmerContainer = shimmerContainer;
    this.seeAllLabel = seeAllLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCommunitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of the wrong type fails with ClassCastException
      // even when child views are also absent.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rl_featured_communities_header;
      RelativeLayout featuredCommunitiesHeader = ViewBindings.findChildViewById(rootView, id);
      if (featuredCommunitiesHeader == null) {
        break missingId;
      }

      id = R.id.rv_featured_communities;
      RecyclerView communitiesList = ViewBindings.findChildViewById(rootView, id);
      if (communitiesList == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      View shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }
      // The nested bind runs its own checks at this point, before the title and see-all ids are
      // checked. Any exception it throws leaves this method directly, not through the missingId
      // message.
      FeaturedCommunitiesShimmerBinding binding_shimmerContainer =
          FeaturedCommunitiesShimmerBinding.bind(shimmerContainer);

      id = R.id.tv_featured_communities_title;
      TranslatableCompatTextView featuredCommunitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredCommunitiesTitle == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TranslatableCompatTextView seeAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (seeAllLabel == null) {
        break missingId;
      }

      // root is passed both as rootView and as rootLayout, so getRoot() and rootLayout are the
      // same LinearLayout.
      return new FeaturedCommunitiesBinding(root, communitiesList,
          featuredCommunitiesTitle, featuredCommunitiesHeader, root, binding_shimmerContainer,
          seeAllLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
