/*
 * Holds typed references to a leaderboard header: cover image, description with its show-more
 * pieces, the communities filter, the participants area and three attribute name labels. The class
 * has no inflate method, so bind needs an already inflated view whose root is a LinearLayout. bind
 * checks fourteen children in order inside a labeled block. On the first null it breaks out and
 * throws a NullPointerException carrying that view's resource name; on full success it returns a
 * new binding from inside the block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Every field is final and set once by the private constructor, so an instance always refers to
 * the views found when bind ran.
 */
public final class LeaderboardBinding implements ViewBinding {
  /**
   * getRoot returns this view. Its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leaderboardCover;

  @NonNull
  public final TranslatableCompatTextView leaderboardDescription;

  @NonNull
  public final LinearLayout showMoreContainer;

  @NonNull
  public final TranslatableCompatTextView showMoreButton;

  @NonNull
  public final ImageView showMoreArrow;

  @NonNull
  public final LinearLayout communitiesFilterRoot;

  @NonNull
  public final TranslatableCompatTextView communitiesFilter;

  @NonNull
  public final ImageView communitiesArrowIcon;

  @NonNull
  public final LinearLayout participantsContainer;

  @NonNull
  public final TranslatableCompatTextView participantsLabel;

  @NonNull
  public final TranslatableCompatTextView nameLabel;

  @NonNull
  public final TranslatableCompatTextView first_attribute_name;

  @NonNull
  public final TranslatableCompatTextView second_attribute_name;

  @NonNull
  public final TranslatableCompatTextView third_attribute_name;

  /**
   * first_attribute_name, second_attribute_name and third_attribute_name share one type and are
   * passed in that order. Reordering the arguments would compile but swap which label each field
   * refers to.
   */
  private LeaderboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView leaderboardCover, @NonNull TranslatableCompatTextView leaderboardDescription, @NonNull LinearLayout showMoreContainer, @NonNull TranslatableCompatTextView showMoreButton, @NonNull ImageView showMoreArrow, @NonNull LinearLayout communitiesFilterRoot, @NonNull TranslatableCompatTextView communitiesFilter, @NonNull ImageView communitiesArrowIcon, @NonNull LinearLayout participantsContainer, @NonNull TranslatableCompatTextView participantsLabel, @NonNull TranslatableCompatTextView nameLabel, @NonNull TranslatableCompatTextView first_attribute_name, @NonNull TranslatableCompatTextView second_attribute_name, @NonNull TranslatableCompatTextView third_attribute_name) {
    this.rootView = rootView;
    this.leaderboardCover = leaderboardCover;
    this.leaderboardDescription = leaderboardDescription;
    this.showMoreContainer = showMoreContainer;
    this.showMoreButton = showMoreButton;
    this.showMoreArrow = showMoreArrow;
    this.communitiesFilterRoot = communitiesFilterRoot;
    this.communitiesFilter = communitiesFilter;
    this.communitiesArrowIcon = communitiesArrowIcon;
    this.participantsContainer = participantsContainer;
    this.participantsLabel = participantsLabel;
    this.nameLabel = nameLabel;
    this.first_attribute_name = first_attribute_name;
    this.second_attribute_name = second_attribute_name;
    this.third_attribute_name = third_attribute_name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // For example, if showMoreArrow cannot be found, id holds R.id.showMoreArrow when the break
    // fires, so the message names it. The nine lookups after it are skipped.
    missingId: {
      id = R.id.leaderboardCover;
      ImageView leaderboardCover = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardCover == null) {
        break missingId;
      }

      id = R.id.leaderboardDescription;
      TranslatableCompatTextView leaderboardDescription = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardDescription == null) {
        break missingId;
      }

      id = R.id.showMoreContainer;
      LinearLayout showMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (showMoreContainer == null) {
        break missingId;
      }

      id = R.id.showMoreButton;
      TranslatableCompatTextView showMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      id = R.id.showMoreArrow;
      ImageView showMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (showMoreArrow == null) {
        break missingId;
      }

      id = R.id.communitiesFilterRoot;
      LinearLayout communitiesFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (communitiesFilterRoot == null) {
        break missingId;
      }

      id = R.id.communitiesFilter;
      TranslatableCompatTextView communitiesFilter = ViewBindings.findChildViewById(rootView, id);
      if (communitiesFilter == null) {
        break missingId;
      }

      id = R.id.communitiesArrowIcon;
      ImageView communitiesArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (communitiesArrowIcon == null) {
        break missingId;
      }

      id = R.id.participantsContainer;
      LinearLayout participantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (participantsContainer == null) {
        break missingId;
      }

      id = R.id.participantsLabel;
      TranslatableCompatTextView participantsLabel = ViewBindings.findChildViewById(rootView, id);
      if (participantsLabel == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TranslatableCompatTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.first_attribute_name;
      TranslatableCompatTextView first_attribute_name = ViewBindings.findChildViewById(rootView, id);
      if (first_attribute_name == null) {
        break missingId;
      }

      id = R.id.second_attribute_name;
      TranslatableCompatTextView second_attribute_name = ViewBindings.findChildViewById(rootView, id);
      if (second_attribute_name == null) {
        break missingId;
      }

      id = R.id.third_attribute_name;
      TranslatableCompatTextView third_attribute_name = ViewBindings.findChildViewById(rootView, id);
      if (third_attribute_name == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new LeaderboardBinding((LinearLayout) rootView, leaderboardCover, leaderboardDescription, showMoreContainer, showMoreButton, showMoreArrow, communitiesFilterRoot, communitiesFilter, communitiesArrowIcon, participantsContainer, participantsLabel, nameLabel, first_attribute_name, second_attribute_name, third_attribute_name);
    }
    // The ID is turned into its full resource name for the message. If the ID does not belong to
    // rootView's resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
