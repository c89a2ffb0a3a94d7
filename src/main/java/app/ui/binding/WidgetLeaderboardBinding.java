/*
 * Builds or binds one leaderboard row, a LinearLayout holding a rank icon, an avatar, a name,
 * points, a divider and a container view. The inflate overloads differ only in the parent and in
 * whether the row is attached to it, and each ends in bind. bind checks the six children in a
 * fixed order and stops at the first one missing, so the exception names that view alone.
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
 * Binds the views of item widget leaderboard (layout item_widget_leaderboard).
 */
public final class WidgetLeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView totalPoints;

  @NonNull
  public final View divider;

  @NonNull
  public final View container;

  private WidgetLeaderboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView rankIcon, @NonNull ImageView userAvatar, @NonNull TextView userName, @NonNull TextView totalPoints, @NonNull View divider, @NonNull View container) {
    this.rootView = rootView;
    this.rankIcon = rankIcon;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.totalPoints = totalPoints;
    this.divider = divider;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while
    // inflate still returns the row's root. When attachToParent is true, addView is called on
    // parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_widget_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static WidgetLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static WidgetLeaderboardBinding bind(@NonNull View rootView) {
    // Example: if userName and totalPoints are both absent, the break happens while id equals
    // R.id.userName. Only userName is reported, and totalPoints is never searched.
    int id;
    missingId: {
      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.totalPoints;
      TextView totalPoints = ViewBindings.findChildViewById(rootView, id);
      if (totalPoints == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // All six views were found. The cast needs the root itself to be a LinearLayout, or it
      // throws ClassCastException.
      return new WidgetLeaderboardBinding((LinearLayout) rootView, rankIcon, userAvatar, userName, totalPoints, divider, container);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
