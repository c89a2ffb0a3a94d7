/*
 * Turns an already-inflated leaderboard item into typed references: a card, several text views of
 * a custom translatable type, a content container, a RecyclerView, and an empty-state container
 * with its own title and message. bind checks ten IDs in order, stops at the first absent one and
 * throws with its resource name. Otherwise it wraps the LinearLayout root together with every view
 * it found. The class has no inflate method, so the layout must be inflated elsewhere before bind
 * is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Every view field is final and set only by the private constructor, which only bind calls.
 */
public final class ItemLeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView leaderboardCard;

  @NonNull
  public final TranslatableCompatTextView leaderboardTitle;

  @NonNull
  public final TranslatableCompatTextView label;

  @NonNull
  public final TranslatableCompatTextView communityTitle;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TranslatableCompatTextView dataAttribute;

  /**
   * The binding only holds the RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView ranksList;

  /**
   * Kept as a separate view from contentContainer; bind sets no visibility on either, so which one
   * shows is up to the caller.
   */
  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView emptyStateTitle;

  @NonNull
  public final TranslatableCompatTextView emptyStateMessage;

  private ItemLeaderboardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView leaderboardCard, @NonNull TranslatableCompatTextView leaderboardTitle, @NonNull TranslatableCompatTextView label, @NonNull TranslatableCompatTextView communityTitle, @NonNull LinearLayout contentContainer, @NonNull TranslatableCompatTextView dataAttribute, @NonNull RecyclerView ranksList, @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView emptyStateTitle, @NonNull TranslatableCompatTextView emptyStateMessage) {
    this.rootView = rootView;
    this.leaderboardCard = leaderboardCard;
    this.leaderboardTitle = leaderboardTitle;
    this.label = label;
    this.communityTitle = communityTitle;
    this.contentContainer = contentContainer;
    this.dataAttribute = dataAttribute;
    this.ranksList = ranksList;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateMessage = emptyStateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.leaderboardCard;
      MaterialCardView leaderboardCard = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardCard == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      TranslatableCompatTextView leaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.label;
      TranslatableCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.communityTitle;
      TranslatableCompatTextView communityTitle = ViewBindings.findChildViewById(rootView, id);
      if (communityTitle == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dataAttribute;
      TranslatableCompatTextView dataAttribute = ViewBindings.findChildViewById(rootView, id);
      if (dataAttribute == null) {
        break missingId;
      }

      id = R.id.ranksList;
      // A view with this ID that is not an AndroidX RecyclerView fails the implicit cast with
      // ClassCastException.
      RecyclerView ranksList = ViewBindings.findChildViewById(rootView, id);
      if (ranksList == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      TranslatableCompatTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      TranslatableCompatTextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      // This is reached only when all ten views were found. The argument order matches the
      // constructor's parameters one to one, which matters because several arguments share the
      // TranslatableCompatTextView type, so a swap would still compile.
      return new ItemLeaderboardBinding((LinearLayout) rootView, leaderboardCard, leaderboardTitle, label, communityTitle, contentContainer, dataAttribute, ranksList, emptyStateContainer, emptyStateTitle, emptyStateMessage);
    }
    // With, say, label absent, leaderboardCard and leaderboardTitle were found, the break leaves
    // id at R.id.label, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
