/*
 * Resolves the seven views of the item_post_details_header layout from an inflated tree and keeps
 * them in final public fields alongside the LinearLayout root. inflate builds the tree and
 * forwards it to bind. bind looks up the ids one by one, from companyName to tvLike, and fails on
 * the first one that is absent. Nothing here nests another binding, so a single pass over
 * rootView's descendants builds the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.RichTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_post_details_header layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class PostDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView companyName;

  @NonNull
  public final TranslatableCompatTextView createdAt;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final RichTextView content;

  @NonNull
  public final TranslatableCompatTextView tvLike;

  private PostDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView companyName, @NonNull TranslatableCompatTextView createdAt, @NonNull ImageView ivCompany, @NonNull ImageView ivMore, @NonNull TranslatableCompatTextView title, @NonNull RichTextView content, @NonNull TranslatableCompatTextView tvLike) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.createdAt = createdAt;
    this.ivCompany = ivCompany;
    this.ivMore = ivMore;
    this.title = title;
    this.content = content;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes produce no LayoutParams, so the caller
    // must set them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false even when attaching, so bind always receives
   * the inflated root rather than parent. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static PostDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailsHeaderBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so its last value survives the break and can be
    // reported.
    int id;
    missingId: {
      id = R.id.companyName;
      TranslatableCompatTextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TranslatableCompatTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic lookup infers RichTextView here. A view with this id of an unrelated class
      // therefore fails with ClassCastException at the assignment rather than producing null.
      RichTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TranslatableCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null. The root is cast to LinearLayout
      // here.
      return new PostDetailsHeaderBinding((LinearLayout) rootView, companyName, createdAt, ivCompany, ivMore, title, content, tvLike);
    }
    // Example: with ivMore missing, the first three lookups pass, id holds R.id.ivMore, and the
    // exception text ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
