/*
 * Binds one row of the leaderboard ranking list: a row container, rank badge, avatar, name,
 * leaderboard title, navigation arrow, star icon and points text. There are three inflate
 * overloads, one of which always attaches to a given parent, and all of them end in bind. bind
 * looks up eight children in a labeled block. The first null breaks to a single
 * NullPointerException naming that ID; otherwise it casts the root to LinearLayout and builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ranking leaderboard (layout item_ranking_leaderboard).
 */
public final class LeaderboardItemBinding implements ViewBinding {
  /**
   * The row's root, returned by getRoot. Its LinearLayout type is forced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View rowContainer;

  @NonNull
  public final TextView rankBadge;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final ImageView arrowNavigateToCommunity;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView points;

  /**
   * Four parameters are TextView and three are ImageView. Swapping two of the same type here would
   * compile and bind the wrong views to fields.
   */
  private LeaderboardItemBinding(@NonNull LinearLayout rootView, @NonNull View rowContainer, @NonNull TextView rankBadge, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView leaderboardTitle, @NonNull ImageView arrowNavigateToCommunity, @NonNull ImageView starIcon, @NonNull TextView points) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.rankBadge = rankBadge;
    this.avatar = avatar;
    this.name = name;
    this.leaderboardTitle = leaderboardTitle;
    this.arrowNavigateToCommunity = arrowNavigateToCommunity;
    this.starIcon = starIcon;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's own layout attributes stay unapplied until an adapter or container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the row view itself. Attaching requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_ranking_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The returned root already has parent as its parent, so adding it to another container
    // without removing it first makes ViewGroup throw.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if starIcon cannot be found, the first six lookups succeed, id still holds
    // R.id.starIcon at the break, and points is never searched.
    missingId: {
      id = R.id.rowContainer;
      View rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.rankBadge;
      TextView rankBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankBadge == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      TextView leaderboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.arrowNavigateToCommunity;
      ImageView arrowNavigateToCommunity = ViewBindings.findChildViewById(rootView, id);
      if (arrowNavigateToCommunity == null) {
        break missingId;
      }

      id = R.id.starIcon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      return new LeaderboardItemBinding((LinearLayout) rootView, rowContainer, rankBadge, avatar, name, leaderboardTitle, arrowNavigateToCommunity, starIcon, points);
    }
    // Reached only after a break, so id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
