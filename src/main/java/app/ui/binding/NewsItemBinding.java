/*
 * Binds one news list item: a ConstraintLayout root with a company image and name, a title, a
 * date, rich-text content, tvNew, like and comment text views, and a more icon. bind looks up the
 * nine children by id in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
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
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.RichTextView;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCompany;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCompany;

  /**
   * Typed as RichTextView rather than a plain TextView; if a view of another type carried the
   * tvContent id, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final RichTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTitle;

  private NewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCompany, @NonNull ImageView ivMore,
      @NonNull TextView tvComment, @NonNull TextView tvCompany, @NonNull RichTextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvLike, @NonNull TextView tvNew,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCompany = ivCompany;
    this.ivMore = ivMore;
    this.tvComment = tvComment;
    this.tvCompany = tvCompany;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvLike = tvLike;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are checked in the order ivCompany, ivMore, tvComment, tvCompany, tvContent, tvDate,
   * tvLike, tvNew, tvTitle. If tvDate and tvTitle are both missing, only tvDate is reported, since
   * the first null breaks out of the block.
   */
  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivCompany;
      ShapeableImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvContent;
      RichTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only now, after all nine lookups, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException here.
      return new NewsItemBinding((ConstraintLayout) rootView, ivCompany, ivMore, tvComment,
          tvCompany, tvContent, tvDate, tvLike, tvNew, tvTitle);
    }
    // Reached only by a break; id then holds the absent view's id, and getResourceName gives its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
