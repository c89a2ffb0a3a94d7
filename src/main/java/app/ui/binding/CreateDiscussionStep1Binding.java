/*
 * Binds the create_discussion_step1 layout: a toolbar with its title, an icon and description,
 * select-all and deselect-all rows each with a label, a list and a next button. The inflate
 * overloads end in bind, which finds the eleven ids alphabetically and builds the binding only if
 * all are present. The root itself must be a LinearLayout.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the create_discussion_step1 layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CreateDiscussionStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found beneath the root under its own id; getRoot returns rootView, not this
   * view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TranslatableCompatTextView description;

  @NonNull
  public final TranslatableCompatTextView deselectAllLabel;

  /**
   * Both selection rows are bound as a LinearLayout plus a separate label view, four required ids
   * in all.
   */
  @NonNull
  public final LinearLayout deselectAllRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TranslatableCompatButton nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TranslatableCompatTextView selectAllLabel;

  @NonNull
  public final LinearLayout selectAllRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  /**
   * Four TranslatableCompatTextViews and three LinearLayouts besides the root share types, so the
   * argument order in the call from bind must follow this list exactly; a swap would compile and
   * bind the wrong view.
   */
  private CreateDiscussionStep1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TranslatableCompatTextView description, @NonNull TranslatableCompatTextView deselectAllLabel, @NonNull LinearLayout deselectAllRoot, @NonNull ImageView icon, @NonNull TranslatableCompatButton nextButton, @NonNull RecyclerView recyclerView, @NonNull TranslatableCompatTextView selectAllLabel, @NonNull LinearLayout selectAllRoot, @NonNull MaterialToolbar toolbar, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.deselectAllLabel = deselectAllLabel;
    this.deselectAllRoot = deselectAllRoot;
    this.icon = icon;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.selectAllLabel = selectAllLabel;
    this.selectAllRoot = selectAllRoot;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDiscussionStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // For use with no container at hand: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDiscussionStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root instead of parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.create_discussion_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDiscussionStep1Binding bind(@NonNull View rootView) {
    int id;
    // The eleven checks follow alphabetical id order, so container is tried first and toolbarTitle
    // last; if both selectAllLabel and icon are missing, icon is named because it comes earlier.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TranslatableCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.deselectAllLabel;
      TranslatableCompatTextView deselectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllLabel == null) {
        break missingId;
      }

      id = R.id.deselectAllRoot;
      LinearLayout deselectAllRoot = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllRoot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TranslatableCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAllLabel;
      TranslatableCompatTextView selectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLabel == null) {
        break missingId;
      }

      id = R.id.selectAllRoot;
      LinearLayout selectAllRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Only a full set of eleven children gets here; the root cast throws ClassCastException for
      // a non-LinearLayout root.
      return new CreateDiscussionStep1Binding((LinearLayout) rootView, container, description, deselectAllLabel, deselectAllRoot, icon, nextButton, recyclerView, selectAllLabel, selectAllRoot, toolbar, toolbarTitle);
    }
    // id is the lookup that failed; getResourceName maps it to its full name so the thrown message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
