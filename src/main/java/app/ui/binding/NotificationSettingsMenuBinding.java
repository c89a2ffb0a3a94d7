/*
 * Wraps a settings menu screen under a LinearLayout root: a description text, three menu rows each
 * with its own container and title, and an embedded toolbar held as its own ToolbarBinding. The
 * inflate overloads build the tree from notification_settings_menu and pass its root to bind. bind
 * looks up the eight children in field order and wraps the toolbar's view through
 * ToolbarBinding.bind before building the holder. A missing id makes it throw a
 * NullPointerException naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the notification_settings_menu layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class NotificationSettingsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView description;

  /**
   * Container of one menu row; its title is a separate lookup, so this container and
   * emailMenuTitle are checked independently.
   */
  @NonNull
  public final LinearLayout emailMenuRoot;

  @NonNull
  public final TranslatableCompatTextView emailMenuTitle;

  @NonNull
  public final LinearLayout ncenterPushMenuRoot;

  @NonNull
  public final TranslatableCompatTextView ncenterPushMenuTitle;

  @NonNull
  public final LinearLayout pushMenuRoot;

  @NonNull
  public final TranslatableCompatTextView pushMenuTitle;

  /**
   * A nested binding rather than a raw view, so callers reach the toolbar's children through it;
   * it is built from the toolbarLayout view inside bind.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so instances exist only once bind has found every view and bound the toolbar.
   */
  private NotificationSettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView description, @NonNull LinearLayout emailMenuRoot, @NonNull TranslatableCompatTextView emailMenuTitle, @NonNull LinearLayout ncenterPushMenuRoot, @NonNull TranslatableCompatTextView ncenterPushMenuTitle, @NonNull LinearLayout pushMenuRoot, @NonNull TranslatableCompatTextView pushMenuTitle, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.description = description;
    this.emailMenuRoot = emailMenuRoot;
    this.emailMenuTitle = emailMenuTitle;
    this.ncenterPushMenuRoot = ncenterPushMenuRoot;
    this.ncenterPushMenuTitle = ncenterPushMenuTitle;
    this.pushMenuRoot = pushMenuRoot;
    this.pushMenuTitle = pushMenuTitle;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent, while the attach
    // decision stays with the flag below.
    View root = inflater.inflate(R.layout.notification_settings_menu, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsMenuBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw after the block can name the id that failed.
    int id;
    // Breaking out of this labeled block skips the return and goes straight to the throw.
    missingId: {
      id = R.id.description;
      TranslatableCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailMenuRoot;
      LinearLayout emailMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (emailMenuRoot == null) {
        break missingId;
      }

      id = R.id.emailMenuTitle;
      TranslatableCompatTextView emailMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailMenuTitle == null) {
        break missingId;
      }

      id = R.id.ncenterPushMenuRoot;
      LinearLayout ncenterPushMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (ncenterPushMenuRoot == null) {
        break missingId;
      }

      id = R.id.ncenterPushMenuTitle;
      TranslatableCompatTextView ncenterPushMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (ncenterPushMenuTitle == null) {
        break missingId;
      }

      id = R.id.pushMenuRoot;
      LinearLayout pushMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (pushMenuRoot == null) {
        break missingId;
      }

      id = R.id.pushMenuTitle;
      TranslatableCompatTextView pushMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushMenuTitle == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Only the included view is found here; its own children are checked by ToolbarBinding.bind
      // on the next line.
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded. An exception thrown inside this call
      // propagates unchanged and does not go through the missing-id message below.
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayout_);

      // The cast requires the layout root to be a LinearLayout; any other class throws
      // ClassCastException.
      return new NotificationSettingsMenuBinding((LinearLayout) rootView, description, emailMenuRoot, emailMenuTitle, ncenterPushMenuRoot, ncenterPushMenuTitle, pushMenuRoot, pushMenuTitle, toolbarLayout);
    }
    // Example: description and emailMenuRoot are found but emailMenuTitle is not, so id holds the
    // emailMenuTitle id and the message names it. The remaining rows and the toolbar are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
