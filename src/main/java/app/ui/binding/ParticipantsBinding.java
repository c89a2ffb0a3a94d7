/*
 * Binds the participants screen layout, whose root is a LinearLayout, to thirteen typed fields.
 * These cover an app bar with a collapsing toolbar, a search field with a clear button, a
 * participants list, an empty-state block and a shimmer container. inflate builds the tree,
 * optionally attaches it, and always passes it to bind. bind resolves each view by id in field
 * order and builds the instance only when all thirteen are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Unlike the chats binding, the toolbar here is
 * a direct Toolbar view and not a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

/**
 * Utility class that inflates views and bind them with the required fields and values
 * based on the XML layout
 */
public final class ParticipantsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RelativeLayout clearButtonRoot;

  @NonNull
  public final ImageView emptyContentImage;

  @NonNull
  public final RelativeLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyContentTitle;

  /**
   * mainAppbar, mainCollapsing and toolbar are separate lookups, each checked for null on its own.
   */
  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final TranslatableCompatTextView navigationTitle;

  @NonNull
  public final RecyclerView participantsList;

  @NonNull
  public final TranslatableCompatEditText searchBar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RelativeLayout subToolbar;

  /**
   * Typed as the AppCompat Toolbar and stored as a view, so no nested binding is created for it.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, after every lookup succeeded. Five parameters share
   * RelativeLayout or ImageView types, so a swapped argument would compile but bind the wrong
   * view.
   */
  private ParticipantsBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearButton,
                              @NonNull RelativeLayout clearButtonRoot,
                              @NonNull ImageView emptyContentImage,
                              @NonNull RelativeLayout emptyContentRoot,
                              @NonNull TranslatableCompatTextView emptyContentTitle,
                              @NonNull AppBarLayout mainAppbar,
                              @NonNull CollapsingToolbarLayout mainCollapsing,
                              @NonNull TranslatableCompatTextView navigationTitle,
                              @NonNull RecyclerView participantsList,
                              @NonNull TranslatableCompatEditText searchBar,
                              @NonNull ShimmerFrameLayout shimmerViewContainer,
                              @NonNull RelativeLayout subToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.clearButtonRoot = clearButtonRoot;
    this.emptyContentImage = emptyContentImage;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyContentTitle = emptyContentTitle;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.navigationTitle = navigationTitle;
    this.participantsList = participantsList;
    this.searchBar = searchBar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.subToolbar = subToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build layout params; attaching is left to the next
    // lines.
    View root = inflater.inflate(R.layout.layout_activity_participants, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's id.
    int id;
    missingId: {
      // Lookup order sets which id is reported; if clear_button and toolbar are both missing,
      // clear_button is named.
      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clear_button_root;
      RelativeLayout clearButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (clearButtonRoot == null) {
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

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.navigation_title;
      TranslatableCompatTextView navigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      id = R.id.participants_list;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      // Typed as TranslatableCompatEditText; a view with this id but a different class would fail
      // the generic assignment with ClassCastException.
      id = R.id.search_bar;
      TranslatableCompatEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.sub_toolbar;
      RelativeLayout subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ParticipantsBinding((LinearLayout) rootView, clearButton, clearButtonRoot,
          emptyContentImage, emptyContentRoot, emptyContentTitle, mainAppbar, mainCollapsing,
          navigationTitle, participantsList, searchBar, shimmerViewContainer, subToolbar, toolbar);
    }
    // Only a break reaches this line, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
