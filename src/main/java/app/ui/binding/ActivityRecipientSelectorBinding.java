/*
 * Turns the activity_recipient_selector layout into typed references. inflate builds the tree and
 * passes its top view to bind, and bind finds nine views in a fixed order inside a labeled block,
 * leaving it at the first null. The private constructor runs only after every lookup succeeds, so
 * an instance never carries a null field, and the views are found once and then reached through
 * these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_recipient_selector layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityRecipientSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton backButton;

  @NonNull
  public final ImageView createButton;

  @NonNull
  public final LinearLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyState;

  @NonNull
  public final RecyclerView participantsList;

  @NonNull
  public final TranslatableCompatTextView participantsTitle;

  @NonNull
  public final TranslatableCompatEditText searchBar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments follow bind's lookup order; emptyState and participantsTitle share a type, so
   * swapping them compiles and stores each in the other's field.
   */
  private ActivityRecipientSelectorBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton backButton, @NonNull ImageView createButton, @NonNull LinearLayout emptyContentRoot, @NonNull TranslatableCompatTextView emptyState, @NonNull RecyclerView participantsList, @NonNull TranslatableCompatTextView participantsTitle, @NonNull TranslatableCompatEditText searchBar, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.createButton = createButton;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyState = emptyState;
    this.participantsList = participantsList;
    this.participantsTitle = participantsTitle;
    this.searchBar = searchBar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so adding
    // it to a container later gives it that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false even when attachToParent is true, so root stays the layout's top view and
    // parent only supplies LayoutParams; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_recipient_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id can throw while root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRecipientSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      // The variable's type sets the cast on findChildViewById's result, so a view of another
      // class under this id throws ClassCastException here rather than breaking out.
      TranslatableCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      ImageView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.emptyContentRoot;
      LinearLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TranslatableCompatTextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.participantsList;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      id = R.id.participantsTitle;
      TranslatableCompatTextView participantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (participantsTitle == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TranslatableCompatEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      // shimmerViewContainer and toolbar come last, so they are checked only after all seven
      // earlier views are found.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type throws ClassCastException once all nine
      // lookups pass.
      return new ActivityRecipientSelectorBinding((LinearLayout) rootView, backButton, createButton, emptyContentRoot, emptyState, participantsList, participantsTitle, searchBar, shimmerViewContainer, toolbar);
    }
    // Example: with searchBar and toolbar both absent, the break at searchBar leaves id on
    // R.id.searchBar. The message names searchBar in package:id/searchBar form, and toolbar goes
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
