/*
 * Wraps a screen under a LinearLayout root with a back arrow, a title, a RecyclerView of options
 * and a shimmer container. The inflate overloads build the tree from notification_transport and
 * pass its root to bind. bind finds the four children in field order and either returns the holder
 * or throws a NullPointerException naming the first missing id.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the notification_transport layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class NotificationTransportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  /**
   * Only the list widget is bound here; adapters and layout managers are set elsewhere.
   */
  @NonNull
  public final RecyclerView settingsOptionsList;

  /**
   * Held alongside the list as a separate lookup so callers can reach both the placeholder and the
   * real list.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TranslatableCompatTextView title;

  /**
   * Private, so each instance comes from bind after all four lookups have succeeded.
   */
  private NotificationTransportBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowBack, @NonNull RecyclerView settingsOptionsList, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.settingsOptionsList = settingsOptionsList;
    this.shimmerViewContainer = shimmerViewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTransportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; attaching happens only through the
    // addView below.
    View root = inflater.inflate(R.layout.notification_transport, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true cannot reach this call without failing, so
      // callers must pair a true flag with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTransportBinding bind(@NonNull View rootView) {
    int id;
    // The return at the end of this block is reached only when none of the four breaks ran.
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.settingsOptionsList;
      RecyclerView settingsOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptionsList == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      // A view with this id that is not a ShimmerFrameLayout throws ClassCastException at this
      // assignment.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root itself to be a LinearLayout for the cast to succeed.
      return new NotificationTransportBinding((LinearLayout) rootView, arrowBack, settingsOptionsList, shimmerViewContainer, title);
    }
    // Example: arrowBack and settingsOptionsList are found but shimmerViewContainer is not, so id
    // holds that id and the message names it; title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
