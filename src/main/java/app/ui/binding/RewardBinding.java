/*
 * Gives typed access to thirteen views of an item_reward_notification tree whose root is a
 * LinearLayout. The three inflate overloads form a chain: the one-argument form neither parents
 * nor attaches, the two-argument form always attaches, and both call the three-argument form,
 * which ends in bind. bind looks up ids in a fixed order and builds the object only once all
 * thirteen are found. Several fields are bound to ids whose names differ from the field names.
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
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item reward notification (layout item_reward_notification).
 */
public final class RewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SwipeLayout, so the view under R.id.swipeLayout must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Typed only as View, so any view type under its id is accepted.
   */
  @NonNull
  public final View rewardContent;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView readText;

  /**
   * Also typed only as View, so bind accepts any view under R.id.rewardBackground.
   */
  @NonNull
  public final View rewardBackground;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardLabel;

  @NonNull
  public final ImageView rewardReadMarkIcon;

  @NonNull
  public final TextView rewardTimeStamp;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ImageView rewardTypeIcon;

  private RewardBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View rewardContent, @NonNull MaterialButton deleteButton, @NonNull MaterialButton readButton, @NonNull TextView deleteText, @NonNull TextView readText, @NonNull View rewardBackground, @NonNull ImageView rewardIcon, @NonNull TextView rewardLabel, @NonNull ImageView rewardReadMarkIcon, @NonNull TextView rewardTimeStamp, @NonNull TextView rewardTitle, @NonNull ImageView rewardTypeIcon) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.rewardContent = rewardContent;
    this.deleteButton = deleteButton;
    this.readButton = readButton;
    this.deleteText = deleteText;
    this.readText = readText;
    this.rewardBackground = rewardBackground;
    this.rewardIcon = rewardIcon;
    this.rewardLabel = rewardLabel;
    this.rewardReadMarkIcon = rewardReadMarkIcon;
    this.rewardTimeStamp = rewardTimeStamp;
    this.rewardTitle = rewardTitle;
    this.rewardTypeIcon = rewardTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is added by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reward_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static RewardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull parent matters here, because the three-argument form calls addView on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static RewardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id at the failed id. Lookups follow field order, so a layout
    // without mark_as_read_button reports that id even if later views are also absent.
    missingId: {
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Here and in the next two lookups, the id names differ from the fields:
      // notification_container, delete_button and mark_as_read_button feed rewardContent,
      // deleteButton and readButton.
      id = R.id.notification_container;
      View rewardContent = ViewBindings.findChildViewById(rootView, id);
      if (rewardContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.readText;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.rewardBackground;
      View rewardBackground = ViewBindings.findChildViewById(rootView, id);
      if (rewardBackground == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.rewardLabel;
      TextView rewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardLabel == null) {
        break missingId;
      }

      id = R.id.rewardReadMarkIcon;
      ImageView rewardReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.rewardTimeStamp;
      TextView rewardTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (rewardTimeStamp == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.rewardTypeIcon;
      ImageView rewardTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardTypeIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new RewardBinding((LinearLayout) rootView, swipeLayout, rewardContent, deleteButton, readButton, deleteText, readText, rewardBackground, rewardIcon, rewardLabel, rewardReadMarkIcon, rewardTimeStamp, rewardTitle, rewardTypeIcon);
    }
    // Converts the failed id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
