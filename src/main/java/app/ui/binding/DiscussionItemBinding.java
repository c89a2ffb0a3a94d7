/*
 * Inflates or wraps the item_discussion layout and resolves its child views into public final
 * fields, so code that shows a discussion item reads views directly instead of calling
 * findViewById. Both inflate overloads end in bind. bind looks each required id up beneath the
 * root in a fixed order, stops at the first one that is absent and throws a NullPointerException
 * naming it. Only when every lookup succeeds does it call the private constructor, which copies
 * each view into its field. The root must be a LinearLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_discussion (res/layout/item_discussion.xml); every field is set once, in bind.
 */
public final class DiscussionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself, so container and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView ivUnreadIndicator;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView flagCount;

  @NonNull
  public final ImageView likesIcon;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final ImageView commentsIcon;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final LinearLayout flaggedView;

  @NonNull
  public final LinearLayout defaultView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TranslatableCompatTextView detailsLink;

  @NonNull
  public final TranslatableCompatTextView flaggedLabel;

  @NonNull
  public final TranslatableCompatTextView youFlaggedLabel;

  /**
   * The single call in bind must pass arguments in exactly this order. Several parameters share a
   * type (TextView, ImageView, LinearLayout, TranslatableCompatTextView), so swapping two of them
   * would still compile but would put views in the wrong fields.
   */
  private DiscussionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout resultsParent, @NonNull TextView authorName, @NonNull TranslatableCompatTextView title, @NonNull View divider, @NonNull TextView seeAll, @NonNull ImageView ivArrow, @NonNull TextView authorText, @NonNull TextView titleText, @NonNull ImageView ivUnreadIndicator, @NonNull TextView dateText, @NonNull TextView commentsCount, @NonNull TextView likesCount, @NonNull TextView flagCount, @NonNull ImageView likesIcon, @NonNull ImageView flagIcon, @NonNull ImageView commentsIcon, @NonNull LinearLayout headerRoot, @NonNull LinearLayout flaggedView, @NonNull LinearLayout defaultView, @NonNull WebView webView, @NonNull View gradient, @NonNull ImageView authorAvatar, @NonNull TranslatableCompatTextView detailsLink, @NonNull TranslatableCompatTextView flaggedLabel, @NonNull TranslatableCompatTextView youFlaggedLabel) {
    this.rootView = rootView;
    this.container = container;
    this.resultsParent = resultsParent;
    this.authorName = authorName;
    this.title = title;
    this.divider = divider;
    this.seeAll = seeAll;
    this.ivArrow = ivArrow;
    this.authorText = authorText;
    this.titleText = titleText;
    this.ivUnreadIndicator = ivUnreadIndicator;
    this.dateText = dateText;
    this.commentsCount = commentsCount;
    this.likesCount = likesCount;
    this.flagCount = flagCount;
    this.likesIcon = likesIcon;
    this.flagIcon = flagIcon;
    this.commentsIcon = commentsIcon;
    this.headerRoot = headerRoot;
    this.flaggedView = flaggedView;
    this.defaultView = defaultView;
    this.webView = webView;
    this.gradient = gradient;
    this.authorAvatar = authorAvatar;
    this.detailsLink = detailsLink;
    this.flaggedLabel = flaggedLabel;
    this.youFlaggedLabel = youFlaggedLabel;
  }

  /**
   * Satisfies ViewBinding by returning the root the binding was created from, which is the view a
   * host adds to its hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DiscussionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build the root's layout params, even though attaching is left
   * to the code below.
   */
  @NonNull
  public static DiscussionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself, which
    // bind needs. With true it would return the parent instead.
    View root = inflater.inflate(R.layout.item_discussion, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child is absent. Throws ClassCastException if
   * rootView is not a LinearLayout or a found view is not of its field's class.
   */
  @NonNull
  public static DiscussionItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, and the code after the block turns it into the error message.
    int id;
    // Labeled block used as a forward jump: every failed lookup breaks out to the shared throw
    // below, and the only normal way out of the block is the return.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong class fails with
      // ClassCastException first.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in this fixed order, so when several ids are missing the exception names the
      // earliest one. For example, with both authorName and webView missing it reports authorName.
      id = R.id.resultsParent;
      // Looks the id up beneath rootView; null means the inflated layout has no view with this id.
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.seeAll;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ivUnreadIndicator;
      ImageView ivUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadIndicator == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.commentsCount;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.likesCount;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.flagCount;
      TextView flagCount = ViewBindings.findChildViewById(rootView, id);
      if (flagCount == null) {
        break missingId;
      }

      id = R.id.likesIcon;
      ImageView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.commentsIcon;
      ImageView commentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.headerRoot;
      LinearLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.flaggedView;
      LinearLayout flaggedView = ViewBindings.findChildViewById(rootView, id);
      if (flaggedView == null) {
        break missingId;
      }

      id = R.id.defaultView;
      LinearLayout defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.detailsLink;
      TranslatableCompatTextView detailsLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsLink == null) {
        break missingId;
      }

      id = R.id.flaggedLabel;
      TranslatableCompatTextView flaggedLabel = ViewBindings.findChildViewById(rootView, id);
      if (flaggedLabel == null) {
        break missingId;
      }

      // Last check: reaching the return below means every lookup above found its view.
      id = R.id.youFlaggedLabel;
      TranslatableCompatTextView youFlaggedLabel = ViewBindings.findChildViewById(rootView, id);
      if (youFlaggedLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView field and also passed as container, so both refer
      // to one object.
      return new DiscussionItemBinding((LinearLayout) rootView, container, resultsParent, authorName, title, divider, seeAll, ivArrow, authorText, titleText, ivUnreadIndicator, dateText, commentsCount, likesCount, flagCount, likesIcon, flagIcon, commentsIcon, headerRoot, flaggedView, defaultView, webView, gradient, authorAvatar, detailsLink, flaggedLabel, youFlaggedLabel);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message states
    // which view is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than stored as null, so no field of a constructed binding is
    // ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
