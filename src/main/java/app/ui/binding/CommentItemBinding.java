/*
 * Binds item_post_comment, a comment row under a LinearLayout root, and exposes 36 child views.
 * These include author and avatar images, text for content, dates and counts, like, flag and
 * delete controls, separate deleted and flagged panels, two progress bars, a RecyclerView of
 * replies, a show-more section and a MaterialToolbar. inflate builds the tree and hands it to
 * bind, which finds every child by id in field order and throws naming the first id it cannot
 * find. A successful bind means all 36 references are non-null, and the class sets no text,
 * visibility or listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_post_comment layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * accentView and authorAvatar are both ImageView and only their ids tell them apart, so mixing
   * them up in the constructor call would still compile.
   */
  @NonNull
  public final ImageView accentView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TranslatableCompatTextView authorName;

  /**
   * bottomDivider and bottomSpace are typed as TranslatableCompatTextView, so the layout must
   * declare that class under these ids, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView bottomDivider;

  @NonNull
  public final TranslatableCompatTextView bottomSpace;

  @NonNull
  public final TranslatableCompatTextView content;

  /**
   * createdAt and date are separate text views with distinct ids; the binding does not relate them
   * to each other.
   */
  @NonNull
  public final TranslatableCompatTextView createdAt;

  @NonNull
  public final TranslatableCompatTextView date;

  @NonNull
  public final TranslatableCompatTextView deleteButton;

  @NonNull
  public final TranslatableCompatTextView deletedTitle;

  /**
   * deletedView and flaggedView are LinearLayout groups, bound apart from the title text views
   * deletedTitle and flaggedTitle.
   */
  @NonNull
  public final LinearLayout deletedView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TranslatableCompatTextView flaggedTitle;

  @NonNull
  public final LinearLayout flaggedView;

  @NonNull
  public final TranslatableCompatTextView flagsCount;

  /**
   * Typed as ImageView, so these three are plain image references here even though their names end
   * in Root.
   */
  @NonNull
  public final ImageView iconDeleteRoot;

  @NonNull
  public final ImageView iconFlagRoot;

  @NonNull
  public final ImageView iconLikeRoot;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TranslatableCompatTextView likesCount;

  /**
   * llActions is bound as a TranslatableCompatTextView, so this field offers only text view
   * methods.
   */
  @NonNull
  public final TranslatableCompatTextView llActions;

  @NonNull
  public final TranslatableCompatTextView moreCommentsTitle;

  @NonNull
  public final TranslatableCompatTextView name;

  /**
   * progress and progressBar are two ProgressBar references found under different ids.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TranslatableCompatTextView reply;

  @NonNull
  public final TranslatableCompatTextView replyButton;

  @NonNull
  public final TranslatableCompatTextView replyCount;

  @NonNull
  public final TranslatableCompatTextView replySpace;

  /**
   * rvReplies is a RecyclerView nested in the comment row; this class sets neither its adapter nor
   * its layout manager.
   */
  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final LinearLayout showMoreRoot;

  @NonNull
  public final TranslatableCompatTextView showRepliesButton;

  /**
   * A MaterialToolbar inside the row, bound by id like every other child.
   */
  @NonNull
  public final MaterialToolbar toolbarRoot;

  @NonNull
  public final TranslatableCompatTextView tvLike;

  /**
   * Parameter order matches the field order and the argument list in bind. With 36 parameters,
   * many sharing a type, a reordering still compiles and binds the wrong views.
   */
  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView accentView, @NonNull ImageView authorAvatar, @NonNull TranslatableCompatTextView authorName, @NonNull TranslatableCompatTextView bottomDivider, @NonNull TranslatableCompatTextView bottomSpace, @NonNull TranslatableCompatTextView content, @NonNull TranslatableCompatTextView createdAt, @NonNull TranslatableCompatTextView date, @NonNull TranslatableCompatTextView deleteButton, @NonNull TranslatableCompatTextView deletedTitle, @NonNull LinearLayout deletedView, @NonNull ImageView flagImage, @NonNull TranslatableCompatTextView flaggedTitle, @NonNull LinearLayout flaggedView, @NonNull TranslatableCompatTextView flagsCount, @NonNull ImageView iconDeleteRoot, @NonNull ImageView iconFlagRoot, @NonNull ImageView iconLikeRoot, @NonNull ImageView ivAvatar, @NonNull ImageView ivMore, @NonNull ImageView likeImage, @NonNull TranslatableCompatTextView likesCount, @NonNull TranslatableCompatTextView llActions, @NonNull TranslatableCompatTextView moreCommentsTitle, @NonNull TranslatableCompatTextView name, @NonNull ProgressBar progress, @NonNull ProgressBar progressBar, @NonNull TranslatableCompatTextView reply, @NonNull TranslatableCompatTextView replyButton, @NonNull TranslatableCompatTextView replyCount, @NonNull TranslatableCompatTextView replySpace, @NonNull RecyclerView rvReplies, @NonNull LinearLayout showMoreRoot, @NonNull TranslatableCompatTextView showRepliesButton, @NonNull MaterialToolbar toolbarRoot, @NonNull TranslatableCompatTextView tvLike) {
    this.rootView = rootView;
    this.accentView = accentView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.bottomDivider = bottomDivider;
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.createdAt = createdAt;
    this.date = date;
    this.deleteButton = deleteButton;
    this.deletedTitle = deletedTitle;
    this.deletedView = deletedView;
    this.flagImage = flagImage;
    this.flaggedTitle = flaggedTitle;
    this.flaggedView = flaggedView;
    this.flagsCount = flagsCount;
    this.iconDeleteRoot = iconDeleteRoot;
    this.iconFlagRoot = iconFlagRoot;
    this.iconLikeRoot = iconLikeRoot;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.likeImage = likeImage;
    this.likesCount = likesCount;
    this.llActions = llActions;
    this.moreCommentsTitle = moreCommentsTitle;
    this.name = name;
    this.progress = progress;
    this.progressBar = progressBar;
    this.reply = reply;
    this.replyButton = replyButton;
    this.replyCount = replyCount;
    this.replySpace = replySpace;
    this.rvReplies = rvReplies;
    this.showMoreRoot = showMoreRoot;
    this.showRepliesButton = showRepliesButton;
    this.toolbarRoot = toolbarRoot;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout_ attributes on the XML root are not applied as layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false, so inflate returns the comment row root for bind to search; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_post_comment, parent, false);
    // The view is attached by hand after inflation, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so when a break leaves the block it names the view that
    // was missing.
    int id;
    // The labeled block gives all 36 lookups one shared error path. Control cannot fall off the
    // end of the block, because its last statement returns.
    missingId: {
      id = R.id.accentView;
      // ViewBindings.findChildViewById searches the children of rootView for this id and returns
      // null when none matches, which each following check catches.
      ImageView accentView = ViewBindings.findChildViewById(rootView, id);
      if (accentView == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorName;
      TranslatableCompatTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      TranslatableCompatTextView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      TranslatableCompatTextView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.content;
      // A failure at any lookup stops the scan at once, so the ids after it are never checked and
      // only the first absent one is reported.
      TranslatableCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TranslatableCompatTextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.date;
      TranslatableCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TranslatableCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deletedTitle;
      TranslatableCompatTextView deletedTitle = ViewBindings.findChildViewById(rootView, id);
      if (deletedTitle == null) {
        break missingId;
      }

      id = R.id.deletedView;
      // A LinearLayout lookup among text views. The generic result is cast at this assignment, so
      // a different view class under this id throws ClassCastException.
      LinearLayout deletedView = ViewBindings.findChildViewById(rootView, id);
      if (deletedView == null) {
        break missingId;
      }

      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.flaggedTitle;
      TranslatableCompatTextView flaggedTitle = ViewBindings.findChildViewById(rootView, id);
      if (flaggedTitle == null) {
        break missingId;
      }

      id = R.id.flaggedView;
      LinearLayout flaggedView = ViewBindings.findChildViewById(rootView, id);
      if (flaggedView == null) {
        break missingId;
      }

      id = R.id.flagsCount;
      TranslatableCompatTextView flagsCount = ViewBindings.findChildViewById(rootView, id);
      if (flagsCount == null) {
        break missingId;
      }

      id = R.id.iconDeleteRoot;
      ImageView iconDeleteRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconDeleteRoot == null) {
        break missingId;
      }

      id = R.id.iconFlagRoot;
      ImageView iconFlagRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconFlagRoot == null) {
        break missingId;
      }

      id = R.id.iconLikeRoot;
      ImageView iconLikeRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconLikeRoot == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.likeImage;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.likesCount;
      TranslatableCompatTextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.llActions;
      TranslatableCompatTextView llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.moreCommentsTitle;
      TranslatableCompatTextView moreCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreCommentsTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TranslatableCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      // Example: with every view up to name present but progress absent, 25 lookups have passed,
      // id equals R.id.progress, and the exception names it.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reply;
      TranslatableCompatTextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.replyButton;
      TranslatableCompatTextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.replyCount;
      TranslatableCompatTextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.replySpace;
      TranslatableCompatTextView replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.rvReplies;
      // The nested list is only located here; nothing about its adapter is checked.
      RecyclerView rvReplies = ViewBindings.findChildViewById(rootView, id);
      if (rvReplies == null) {
        break missingId;
      }

      id = R.id.showMoreRoot;
      LinearLayout showMoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (showMoreRoot == null) {
        break missingId;
      }

      id = R.id.showRepliesButton;
      TranslatableCompatTextView showRepliesButton = ViewBindings.findChildViewById(rootView, id);
      if (showRepliesButton == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      // The typed assignment requires a MaterialToolbar or a subclass under this id.
      MaterialToolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TranslatableCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded; the cast then requires a LinearLayout root or
      // throws ClassCastException.
      return new CommentItemBinding((LinearLayout) rootView, accentView, authorAvatar, authorName, bottomDivider, bottomSpace, content, createdAt, date, deleteButton, deletedTitle, deletedView, flagImage, flaggedTitle, flaggedView, flagsCount, iconDeleteRoot, iconFlagRoot, iconLikeRoot, ivAvatar, ivMore, likeImage, likesCount, llActions, moreCommentsTitle, name, progress, progressBar, reply, replyButton, replyCount, replySpace, rvReplies, showMoreRoot, showRepliesButton, toolbarRoot, tvLike);
    }
    // getResourceName maps the stored int id back to its full resource name for the message; for
    // example, a missing tvLike gives text ending in id/tvLike.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning a partial binding, in line with the
    // @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
