/*
 * Turns the root of an already inflated community-select row into an object holding six required
 * children; there is no inflate here. bind looks each child up in the declared order and either
 * returns the full set or throws at the first id it cannot find. A binding that is returned
 * therefore never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item select community (layout item_select_community).
 */
public final class SelectCommunityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View selectionBackground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView communityNameText;

  @NonNull
  public final TextView teamText;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView checkIcon;

  private SelectCommunityItemBinding(@NonNull ConstraintLayout rootView, @NonNull View selectionBackground, @NonNull ImageView ivCover, @NonNull TextView communityNameText, @NonNull TextView teamText, @NonNull ImageView ivRemove, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.selectionBackground = selectionBackground;
    this.ivCover = ivCover;
    this.communityNameText = communityNameText;
    this.teamText = teamText;
    this.ivRemove = ivRemove;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCommunityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the child that was not found. The code after the block turns
    // that id into the exception message.
    missingId: {
      id = R.id.selectionBackground;
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.communityNameText;
      TextView communityNameText = ViewBindings.findChildViewById(rootView, id);
      if (communityNameText == null) {
        break missingId;
      }

      id = R.id.teamText;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      // Checked after teamText and before checkIcon. A layout missing both ivRemove and checkIcon
      // reports only ivRemove.
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of any other type throws ClassCastException,
      // not the missing-view error.
      return new SelectCommunityItemBinding((ConstraintLayout) rootView, selectionBackground, ivCover, communityNameText, teamText, ivRemove, checkIcon);
    }
    // getResourceName returns the package, type and entry name, so the message points at the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
