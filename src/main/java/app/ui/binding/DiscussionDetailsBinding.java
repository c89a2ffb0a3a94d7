/*
 * Binds the discussion_details layout under a LinearLayout root. It exposes text views, buttons,
 * icons, two inner LinearLayouts, a ShimmerFrameLayout, a WebView in a FrameLayout and one nested
 * ToolbarBinding for an included sub-layout. Inflation always funnels into bind, which resolves
 * the ids in field order and stops at the first missing one with a NullPointerException naming it.
 * The toolbar entry works differently: bind first finds the view, then wraps it by passing it to
 * ToolbarBinding.bind, and stores that result instead of the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the discussion_details layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class DiscussionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and non-null once bind returns; they are assigned only in the
   * private constructor.
   */
  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TranslatableCompatTextView authorName;

  @NonNull
  public final TranslatableCompatTextView dateText;

  @NonNull
  public final TranslatableCompatTextView defaultView;

  @NonNull
  public final TranslatableCompatTextView discussionTitle;

  @NonNull
  public final TranslatableCompatButton flagButton;

  @NonNull
  public final ImageView flagIconRoot;

  @NonNull
  public final TranslatableCompatButton flaggedLabel;

  /**
   * Typed as LinearLayout, so the view under fragmentContainerComments in the layout must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentContainerComments;

  @NonNull
  public final ImageView likeIconView;

  @NonNull
  public final TranslatableCompatTextView likesCount;

  @NonNull
  public final ImageView likesIconRoot;

  @NonNull
  public final TranslatableCompatTextView postDefaultView;

  @NonNull
  public final LinearLayout postFlaggedView;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library. bind only finds it and does not
   * start or stop its animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TranslatableCompatButton showButton;

  /**
   * Not a view but another binding, built by ToolbarBinding.bind from the view found under
   * R.id.toolbarBinding. Callers reach the toolbar's children through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * The WebView and the FrameLayout around it are looked up separately by their own ids. bind sets
   * up neither one.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final TranslatableCompatButton youFlaggedLabel;

  /**
   * Twenty positional parameters. The call in bind must keep exactly this order, because many
   * neighbours share a type, such as the TranslatableCompatTextView and TranslatableCompatButton
   * groups, and a swap would compile silently.
   */
  private DiscussionDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorAvatar, @NonNull TranslatableCompatTextView authorName, @NonNull TranslatableCompatTextView dateText, @NonNull TranslatableCompatTextView defaultView, @NonNull TranslatableCompatTextView discussionTitle, @NonNull TranslatableCompatButton flagButton, @NonNull ImageView flagIconRoot, @NonNull TranslatableCompatButton flaggedLabel, @NonNull LinearLayout fragmentContainerComments, @NonNull ImageView likeIconView, @NonNull TranslatableCompatTextView likesCount, @NonNull ImageView likesIconRoot, @NonNull TranslatableCompatTextView postDefaultView, @NonNull LinearLayout postFlaggedView, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatButton showButton, @NonNull ToolbarBinding toolbarBinding, @NonNull WebView webView, @NonNull FrameLayout webViewContainer, @NonNull TranslatableCompatButton youFlaggedLabel) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorName = authorName;
    this.dateText = dateText;
    this.defaultView = defaultView;
    this.discussionTitle = discussionTitle;
    this.flagButton = flagButton;
    this.flagIconRoot = flagIconRoot;
    this.flaggedLabel = flaggedLabel;
    this.fragmentContainerComments = fragmentContainerComments;
    this.likeIconView = likeIconView;
    this.likesCount = likesCount;
    this.likesIconRoot = likesIconRoot;
    this.postDefaultView = postDefaultView;
    this.postFlaggedView = postFlaggedView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.showButton = showButton;
    this.toolbarBinding = toolbarBinding;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
    this.youFlaggedLabel = youFlaggedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the discussion_details root for bind.
    // Attaching, if requested, happens by hand on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.discussion_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break reports the first absent view in field
    // order. For example, if authorAvatar, authorName and dateText are found but defaultView is
    // not, id holds R.id.defaultView when the block exits.
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorName;
      // Each typed lookup casts on assignment. A view with a matching id but a different class
      // throws ClassCastException here rather than breaking out.
      TranslatableCompatTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.dateText;
      TranslatableCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.defaultView;
      TranslatableCompatTextView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.discussionTitle;
      TranslatableCompatTextView discussionTitle = ViewBindings.findChildViewById(rootView, id);
      if (discussionTitle == null) {
        break missingId;
      }

      id = R.id.flagButton;
      TranslatableCompatButton flagButton = ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
        break missingId;
      }

      id = R.id.flagIconRoot;
      ImageView flagIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (flagIconRoot == null) {
        break missingId;
      }

      id = R.id.flaggedLabel;
      TranslatableCompatButton flaggedLabel = ViewBindings.findChildViewById(rootView, id);
      if (flaggedLabel == null) {
        break missingId;
      }

      id = R.id.fragmentContainerComments;
      LinearLayout fragmentContainerComments = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerComments == null) {
        break missingId;
      }

      id = R.id.likeIconView;
      ImageView likeIconView = ViewBindings.findChildViewById(rootView, id);
      if (likeIconView == null) {
        break missingId;
      }

      id = R.id.likesCount;
      TranslatableCompatTextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likesIconRoot;
      ImageView likesIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (likesIconRoot == null) {
        break missingId;
      }

      id = R.id.postDefaultView;
      TranslatableCompatTextView postDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (postDefaultView == null) {
        break missingId;
      }

      id = R.id.postFlaggedView;
      LinearLayout postFlaggedView = ViewBindings.findChildViewById(rootView, id);
      if (postFlaggedView == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.showButton;
      TranslatableCompatButton showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // Held as a plain View under a trailing-underscore name so it does not clash with the
      // ToolbarBinding variable made from it on the next step.
      View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding_ == null) {
        break missingId;
      }
      // Runs only after the null check above. Control passes to ToolbarBinding.bind, and the
      // remaining lookups continue only once it returns.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBinding_);

      // Lookups resume after the nested bind, still against rootView rather than the toolbar view.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.youFlaggedLabel;
      TranslatableCompatButton youFlaggedLabel = ViewBindings.findChildViewById(rootView, id);
      if (youFlaggedLabel == null) {
        break missingId;
      }

      // Reached only when every lookup, including the nested toolbar binding, has succeeded. A
      // root that is not a LinearLayout throws ClassCastException at this cast.
      return new DiscussionDetailsBinding((LinearLayout) rootView, authorAvatar, authorName, dateText, defaultView, discussionTitle, flagButton, flagIconRoot, flaggedLabel, fragmentContainerComments, likeIconView, likesCount, likesIconRoot, postDefaultView, postFlaggedView, shimmerViewContainer, showButton, toolbarBinding, webView, webViewContainer, youFlaggedLabel);
    }
    // Runs only after a break. The id left by the failing step is turned into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
