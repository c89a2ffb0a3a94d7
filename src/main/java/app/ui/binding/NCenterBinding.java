/*
 * Binds the notification-centre screen: a toolbar with title, search, settings and filter
 * controls, a mark-all-as-read control, a shimmer placeholder, the notifications list, and an
 * empty-state panel. Callers obtain an instance through inflate, which builds the layout and
 * passes its root to bind, or by calling bind on a root that already exists. bind requires all
 * fourteen child IDs, including both the list and the empty-state views. A layout that drops
 * either of them, even if it would be hidden at run time, makes bind throw. Fields are assigned
 * once and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of activity ncenter (layout activity_ncenter).
 */
public final class NCenterBinding implements ViewBinding {
  /**
   * The screen's root must be a LinearLayout, because bind casts to that type before constructing
   * the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several text fields here use TranslatableCompatTextView rather than TextView. The view under
   * each ID must be that class or a subclass, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView titleText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingsIcon;

  /**
   * The filter control is split into three bound views: the FrameLayout container, a plain View
   * background, and the icon. All three IDs must exist.
   */
  @NonNull
  public final FrameLayout filterIconContainer;

  @NonNull
  public final View filterIconBackground;

  @NonNull
  public final ImageView filterIcon;

  /**
   * Despite its name, this is a LinearLayout, not a Button. Click handling has to be set on the
   * layout itself.
   */
  @NonNull
  public final LinearLayout buttonMarkAllAsRead;

  @NonNull
  public final TranslatableCompatTextView markAllAsReadLabel;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * notificationsList and emptyContentRoot are both bound unconditionally. Which of them is
   * visible at a given time is decided by callers, not by this class.
   */
  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final LinearLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyMessage;

  /**
   * Bound as a TranslatableCompatTextView rather than a button type.
   */
  @NonNull
  public final TranslatableCompatTextView clearFiltersButton;

  /**
   * Private; bind calls it only after all fourteen lookups have succeeded, so no field is ever
   * null.
   */
  private NCenterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView titleText, @NonNull ImageView searchIcon, @NonNull ImageView settingsIcon, @NonNull FrameLayout filterIconContainer, @NonNull View filterIconBackground, @NonNull ImageView filterIcon, @NonNull LinearLayout buttonMarkAllAsRead, @NonNull TranslatableCompatTextView markAllAsReadLabel, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull RecyclerView notificationsList, @NonNull LinearLayout emptyContentRoot, @NonNull TranslatableCompatTextView emptyMessage, @NonNull TranslatableCompatTextView clearFiltersButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.searchIcon = searchIcon;
    this.settingsIcon = settingsIcon;
    this.filterIconContainer = filterIconContainer;
    this.filterIconBackground = filterIconBackground;
    this.filterIcon = filterIcon;
    this.buttonMarkAllAsRead = buttonMarkAllAsRead;
    this.markAllAsReadLabel = markAllAsReadLabel;
    this.shimmerViewContainer = shimmerViewContainer;
    this.notificationsList = notificationsList;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyMessage = emptyMessage;
    this.clearFiltersButton = clearFiltersButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no layout params from a container until something
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return this layout's root rather than
    // parent. The root is attached only by the addView call below.
    View root = inflater.inflate(R.layout.activity_ncenter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static NCenterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order. The first one that returns null breaks out with id still
      // naming it, and everything after it is skipped.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TranslatableCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.filterIconContainer;
      FrameLayout filterIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterIconContainer == null) {
        break missingId;
      }

      id = R.id.filterIconBackground;
      View filterIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (filterIconBackground == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.buttonMarkAllAsRead;
      LinearLayout buttonMarkAllAsRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonMarkAllAsRead == null) {
        break missingId;
      }

      id = R.id.markAllAsReadLabel;
      TranslatableCompatTextView markAllAsReadLabel = ViewBindings.findChildViewById(rootView, id);
      if (markAllAsReadLabel == null) {
        break missingId;
      }

      // The shimmer container and the list are separate lookups. Binding does not start or stop
      // any shimmer animation.
      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.emptyContentRoot;
      LinearLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TranslatableCompatTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.clearFiltersButton;
      TranslatableCompatTextView clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here, after every child lookup has
      // already succeeded.
      return new NCenterBinding((LinearLayout) rootView, toolbar, titleText, searchIcon, settingsIcon, filterIconContainer, filterIconBackground, filterIcon, buttonMarkAllAsRead, markAllAsReadLabel, shimmerViewContainer, notificationsList, emptyContentRoot, emptyMessage, clearFiltersButton);
    }
    // Only the first missing ID is reported. If both searchIcon and filterIcon are absent, the
    // message names searchIcon alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
