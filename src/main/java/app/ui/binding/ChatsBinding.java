/*
 * Binds the chats screen layout to typed fields: a RelativeLayout root holding an app bar, a chat
 * list, a create button, an empty-state block, an included toolbar and a shimmer container.
 * Callers either call inflate, which builds the view tree and passes it to bind, or call bind on a
 * tree they already have. bind looks up each required view by id in a fixed order. It calls the
 * private constructor only once every view is found, so every public field is non-null. A missing
 * view ends binding with a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

/**
 * Utility class that inflates views and bind them with the required fields and values
 * based on the XML layout
 */
public final class ChatsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as RelativeLayout; it is the same view bind
   * received, cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView chatsList;

  @NonNull
  public final FloatingActionButton createChatButton;

  @NonNull
  public final ImageView emptyContentImage;

  @NonNull
  public final RelativeLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyContentTitle;

  /**
   * Holds a nested binding rather than a view, because bind wraps the included toolbar's root with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ChatsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
                       @NonNull RecyclerView chatsList, @NonNull FloatingActionButton createChatButton,
                       @NonNull ImageView emptyContentImage, @NonNull RelativeLayout emptyContentRoot,
                       @NonNull TranslatableCompatTextView emptyContentTitle,
                       @NonNull ToolbarBinding includedToolbar,
                       @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatsList = chatsList;
    this.createChatButton = createChatButton;
    this.emptyContentImage = emptyContentImage;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyContentTitle = emptyContentTitle;
    this.includedToolbar = includedToolbar;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from the
    // parent, and leaves attaching to the next step.
    View root = inflater.inflate(R.layout.layout_fragment_chats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's id.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both chats_list and
      // shimmer_view_container are absent, id still holds chats_list when the block is left,
      // because chats_list is checked first.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chats_list;
      RecyclerView chatsList = ViewBindings.findChildViewById(rootView, id);
      if (chatsList == null) {
        break missingId;
      }

      id = R.id.create_chat_button;
      FloatingActionButton createChatButton = ViewBindings.findChildViewById(rootView, id);
      if (createChatButton == null) {
        break missingId;
      }

      id = R.id.empty_content_image;
      ImageView emptyContentImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentImage == null) {
        break missingId;
      }

      id = R.id.empty_content_root;
      RelativeLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.empty_content_title;
      TranslatableCompatTextView emptyContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTitle == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Runs only after the included view was found; the constructor stores the resulting binding,
      // not the raw view.
      ToolbarBinding binding_includedToolbar = ToolbarBinding.bind(includedToolbar);

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a root of any other type throws
      // ClassCastException here even when every child was found.
      return new ChatsBinding((RelativeLayout) rootView, appBarLayout, chatsList, createChatButton,
          emptyContentImage, emptyContentRoot, emptyContentTitle, binding_includedToolbar,
          shimmerViewContainer);
    }
    // Reached only through a break, so id is the first missing view's id, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
