/*
 * Wraps an inflated item_community_search tree, exposing the root twice, as rootView and itemRoot,
 * plus nine descendant views. inflate builds the tree and passes it to bind. bind first casts the
 * root, then looks up the nine ids in order and throws, naming the first one missing. The binding
 * does no work after construction, and callers read its fields directly.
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
 * Holds the views of item_community_search (res/layout/item_community_search.xml); every field is set once, in bind.
 */
public final class CommunityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root itself rather than found by an id lookup.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView seeAllText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView communityCover;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view class under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  private CommunityItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot, @NonNull TextView title, @NonNull TextView seeAllText, @NonNull ImageView ivArrow, @NonNull LinearLayout resultsParent, @NonNull LinearLayout container, @NonNull ImageView communityCover, @NonNull TextView groupText, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.title = title;
    this.seeAllText = seeAllText;
    this.ivArrow = ivArrow;
    this.resultsParent = resultsParent;
    this.container = container;
    this.communityCover = communityCover;
    this.groupText = groupText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. It is also passed to the inflater so the
   * root's layout params come from it, while attaching happens afterwards through addView.
   */
  @NonNull
  public static CommunityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // missing child can be reported.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view just searched for.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAllText;
      TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.resultsParent;
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.communityCover;
      ImageView communityCover = ViewBindings.findChildViewById(rootView, id);
      if (communityCover == null) {
        break missingId;
      }

      id = R.id.groupText;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as itemRoot, whose cast has already
      // succeeded.
      return new CommunityItemBinding((LinearLayout) rootView, itemRoot, title, seeAllText, ivArrow, resultsParent, container, communityCover, groupText, titleText, divider);
    }
    // For example, if seeAllText is absent, title is found, the block breaks with id set to the
    // seeAllText id, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
