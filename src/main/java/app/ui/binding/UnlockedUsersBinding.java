/*
 * Wraps a LinearLayout root holding a RecyclerView, a ShimmerFrameLayout and a
 * TranslatableCompatTextView. bind resolves the three by id in that order and builds the binding
 * only when all are found. Otherwise it throws a NullPointerException naming the first missing id.
 * There is no inflate method, so callers pass in a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class UnlockedUsersBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Field names differ from the snake_case ids: participantsList is rv_participants,
   * shimmerContainer is shimmer_view_container and unlockedUsersText is tv_users_unlocked.
   */
  public final RecyclerView participantsList;

  public final ShimmerFrameLayout shimmerContainer;

  public final TranslatableCompatTextView unlockedUsersText;

  private UnlockedUsersBinding(LinearLayout rootView, RecyclerView participantsList,
      ShimmerFrameLayout shimmerContainer, TranslatableCompatTextView unlockedUsersText) {
    this.rootView = rootView;
    this.participantsList = participantsList;
    this.shimmerContainer = shimmerContainer;
    this.unlockedUsersText = unlockedUsersText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UnlockedUsersBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.rv_participants;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.tv_users_unlocked;
      TranslatableCompatTextView unlockedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (unlockedUsersText == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout; otherwise this cast throws ClassCastException
      // after the three lookups.
      return new UnlockedUsersBinding((LinearLayout) rootView, participantsList, shimmerContainer,
          unlockedUsersText);
    }
    // With only tv_users_unlocked absent, for example, both earlier checks pass and the message
    // ends in id/tv_users_unlocked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
