/*
 * Binds the fragment_profile tree, resolving twenty-one required views under a LinearLayout root
 * into public final fields. The inflate overloads build the tree, attach it only on request, and
 * pass it to bind. bind is the only code that creates an instance. It looks up each id in a fixed
 * ascending name order, checking each result for null, so a returned binding always has every view
 * present. On the first missing id it stops, skips the rest, and throws NullPointerException
 * carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the fragment_profile layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TranslatableCompatTextView bottomDivider;

  @NonNull
  public final TranslatableMaterialButton btnContactAction;

  @NonNull
  public final TranslatableMaterialButton btnMessage;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFavButton;

  @NonNull
  public final ImageView ivFavButtonOverlay;

  /**
   * A circular image view type from a third-party library; the assignment in bind casts the view
   * found under R.id.ivUserAvatar to it, so another type there throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final LinearLayout loaderContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvPoints;

  @NonNull
  public final TranslatableCompatTextView stateView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView tvLevel;

  @NonNull
  public final TranslatableCompatTextView tvName;

  @NonNull
  public final TranslatableCompatTextView tvNameCollapsed;

  @NonNull
  public final TranslatableCompatTextView tvSubtitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so every instance comes from bind with all twenty-one fields
   * already non-null.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull TranslatableCompatTextView bottomDivider, @NonNull TranslatableMaterialButton btnContactAction, @NonNull TranslatableMaterialButton btnMessage, @NonNull LinearLayout emptyStateContainer, @NonNull ImageView ivBackButton, @NonNull ImageView ivCover, @NonNull ImageView ivFavButton, @NonNull ImageView ivFavButtonOverlay, @NonNull CircleImageView ivUserAvatar, @NonNull LinearLayout loaderContainer, @NonNull ProgressBar progress, @NonNull RecyclerView rvPoints, @NonNull TranslatableCompatTextView stateView, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull TranslatableCompatTextView tvLevel, @NonNull TranslatableCompatTextView tvName, @NonNull TranslatableCompatTextView tvNameCollapsed, @NonNull TranslatableCompatTextView tvSubtitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomDivider = bottomDivider;
    this.btnContactAction = btnContactAction;
    this.btnMessage = btnMessage;
    this.emptyStateContainer = emptyStateContainer;
    this.ivBackButton = ivBackButton;
    this.ivCover = ivCover;
    this.ivFavButton = ivFavButton;
    this.ivFavButtonOverlay = ivFavButtonOverlay;
    this.ivUserAvatar = ivUserAvatar;
    this.loaderContainer = loaderContainer;
    this.progress = progress;
    this.rvPoints = rvPoints;
    this.stateView = stateView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvNameCollapsed = tvNameCollapsed;
    this.tvSubtitle = tvSubtitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching even when attachToParent is true; the addView below
    // does the attaching and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending id name order, and id is reassigned before each. With appBarLayout
    // through ivCover present but both ivFavButton and tvName absent, the break leaves id at
    // R.id.ivFavButton, so only that one is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      TranslatableCompatTextView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnContactAction;
      TranslatableMaterialButton btnContactAction = ViewBindings.findChildViewById(rootView, id);
      if (btnContactAction == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      TranslatableMaterialButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFavButton;
      ImageView ivFavButton = ViewBindings.findChildViewById(rootView, id);
      if (ivFavButton == null) {
        break missingId;
      }

      // ivFavButton and ivFavButtonOverlay are separate ids, each required on its own; a layout
      // holding only one of them fails at the other.
      id = R.id.ivFavButtonOverlay;
      ImageView ivFavButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivFavButtonOverlay == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      LinearLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      // R.id.progress is one module-wide constant, also used in other layouts, but the lookup is
      // scoped to this rootView, so it finds this layout's progress bar.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvPoints;
      RecyclerView rvPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvPoints == null) {
        break missingId;
      }

      id = R.id.stateView;
      TranslatableCompatTextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as MaterialToolbar here, a subclass of the androidx Toolbar, so the assignment's
      // cast requires this layout's toolbar view to be that type or a subclass of it.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TranslatableCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TranslatableCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameCollapsed;
      TranslatableCompatTextView tvNameCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCollapsed == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TranslatableCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-one lookups passed; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentProfileBinding((LinearLayout) rootView, appBarLayout, bottomDivider, btnContactAction, btnMessage, emptyStateContainer, ivBackButton, ivCover, ivFavButton, ivFavButtonOverlay, ivUserAvatar, loaderContainer, progress, rvPoints, stateView, tabs, toolbar, tvLevel, tvName, tvNameCollapsed, tvSubtitle, viewPager);
    }
    // getResourceName turns the id left by the break into its resource name, so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
