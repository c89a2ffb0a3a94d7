/*
 * Gives typed access to the fragment_user_communities layout. Inflate builds the view tree and
 * passes it to bind, which looks up nine child views by id and returns a binding holding them with
 * the LinearLayout root. Lookups stop at the first id with no match, and bind then throws a
 * NullPointerException naming it. Only the two inflate overloads create views; bind just finds
 * existing ones.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_user_communities layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FragmentUserCommunitiesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting its argument, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final LinearLayout emptyContentRoot;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TranslatableCompatTextView profileName;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView widgetTitle;

  /**
   * Private, so every instance comes from bind after all nine arguments were found non-null.
   */
  private FragmentUserCommunitiesBinding(@NonNull LinearLayout rootView, @NonNull ImageView descriptionIcon, @NonNull LinearLayout emptyContentRoot, @NonNull ImageView headerIcon, @NonNull RecyclerView list, @NonNull TranslatableCompatTextView profileName, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatTextView title, @NonNull MaterialToolbar toolbar, @NonNull TranslatableCompatTextView widgetTitle) {
    this.rootView = rootView;
    this.descriptionIcon = descriptionIcon;
    this.emptyContentRoot = emptyContentRoot;
    this.headerIcon = headerIcon;
    this.list = list;
    this.profileName = profileName;
    this.shimmerViewContainer = shimmerViewContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCommunitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the caller adds the returned
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCommunitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false; a given parent only provides layout params, and the addView
    // below attaches, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_communities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCommunitiesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in this order, so when several ids are missing only the first is reported; with
    // both headerIcon and toolbar absent, the block breaks at headerIcon and the message names it.
    missingId: {
      id = R.id.descriptionIcon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.emptyContentRoot;
      LinearLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.profileName;
      TranslatableCompatTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widgetTitle;
      TranslatableCompatTextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new FragmentUserCommunitiesBinding((LinearLayout) rootView, descriptionIcon, emptyContentRoot, headerIcon, list, profileName, shimmerViewContainer, title, toolbar, widgetTitle);
    }
    // getResourceName turns the id left by the failed lookup into a name of the form
    // package:id/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
