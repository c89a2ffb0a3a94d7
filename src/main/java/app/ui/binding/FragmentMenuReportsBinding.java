/*
 * Binds the layout_fragment_menu_reports tree by resolving six required views under a LinearLayout
 * root and exposing them as public final fields. The inflate overloads create the tree, attaching
 * it to a parent only on request, and pass it to bind. bind is the single place an instance is
 * made, so a binding either exists with every view present or is never returned. bind throws
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * The reports menu screen: its title and search icon, the list of custom reports, the widgets container shown when there are none, and the empty state with its message.
 */
public final class FragmentMenuReportsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which is typed as LinearLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerWidgets;

  @NonNull
  public final TranslatableCompatTextView messageView;

  @NonNull
  public final RecyclerView reportsList;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView titleView;

  /**
   * The constructor is private, so every instance comes from bind, and every field is already
   * non-null when it is created.
   */
  private FragmentMenuReportsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyStateContainer, @NonNull FragmentContainerView fragmentContainerWidgets, @NonNull TranslatableCompatTextView messageView, @NonNull RecyclerView reportsList, @NonNull ImageView searchIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.fragmentContainerWidgets = fragmentContainerWidgets;
    this.messageView = messageView;
    this.reportsList = reportsList;
    this.searchIcon = searchIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuReportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching; the view is still inflated with parent's layout
    // params when a parent is given, and attaching happens only in the addView below.
    View root = inflater.inflate(R.layout.layout_fragment_menu_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuReportsBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in the fixed order below, and id is updated before each lookup. So when
    // several are missing, only the first is reported: with emptyStateContainer present and both
    // fragmentContainerWidgets and titleView absent, the message names
    // R.id.fragmentContainerWidgets.
    missingId: {
      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainerWidgets;
      FragmentContainerView fragmentContainerWidgets = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerWidgets == null) {
        break missingId;
      }

      id = R.id.messageView;
      // findChildViewById is generic, so the assignment casts the found view to this custom text
      // view type; a view of another type under this id throws ClassCastException rather than
      // NullPointerException.
      TranslatableCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.reportsList;
      RecyclerView reportsList = ViewBindings.findChildViewById(rootView, id);
      if (reportsList == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentMenuReportsBinding((LinearLayout) rootView, emptyStateContainer, fragmentContainerWidgets, messageView, reportsList, searchIcon, titleView);
    }
    // getResourceName turns the int id left by the break into its full resource name, so the
    // message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
