/*
 * Binds a community list item layout with a ConstraintLayout root and four required children found
 * by ID. bind resolves the children in declaration order and throws NullPointerException with the
 * resource name of the first one that is absent. Otherwise it returns a binding whose fields are
 * fixed for its lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class ItemCommunityWithAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * A plain ImageView, unlike the ShapeableImageView cover, so bind only requires that the view
   * under this ID is some kind of ImageView.
   */
  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvTeam;

  private ItemCommunityWithAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivRemove,
      @NonNull TextView tvCommunityName, @NonNull TextView tvTeam) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivRemove = ivRemove;
    this.tvCommunityName = tvCommunityName;
    this.tvTeam = tvTeam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityWithAccessBinding bind(@NonNull View rootView) {
    // id holds the ID currently being searched for. After a break it is still set to the missing
    // one, which the lines after the block turn into a readable name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvTeam;
      TextView tvTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvTeam == null) {
        break missingId;
      }

      // The cast comes after all lookups have succeeded, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemCommunityWithAccessBinding((ConstraintLayout) rootView, ivCover, ivRemove,
          tvCommunityName, tvTeam);
    }
    // Reached only when a lookup returned null; views after that one in the order were never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
