/*
 * Holds the fragment_dl_root views: a tab strip, a ViewPager2, the app bar, a translatable title
 * and a search icon. The three inflate overloads differ only in how they treat a parent, and all
 * of them reach bind. bind resolves the five ids in a fixed order and throws for the first one
 * that is absent, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment dl root (layout fragment_dl_root).
 */
public final class FragmentDlRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout dlTabs;

  @NonNull
  public final ViewPager2 vpLibrary;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final ImageView ivSearch;

  private FragmentDlRootBinding(@NonNull LinearLayout rootView, @NonNull TabLayout dlTabs, @NonNull ViewPager2 vpLibrary, @NonNull AppBarLayout appBar, @NonNull TranslatableCompatTextView tvTitle, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.dlTabs = dlTabs;
    this.vpLibrary = vpLibrary;
    this.appBar = appBar;
    this.tvTitle = tvTitle;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDlRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching happens separately through
   * addView, so the return value is the inflated root.
   */
  @NonNull
  public static FragmentDlRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dl_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentDlRootBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as the three-argument form with attachToParent true. parent must not be null, because
    // addView is called on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentDlRootBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break jumps past the return, with id still set to the id that failed.
    // For example, if appBar is missing, dlTabs and vpLibrary have been found, and tvTitle and
    // ivSearch are never searched.
    missingId: {
      id = R.id.dlTabs;
      TabLayout dlTabs = ViewBindings.findChildViewById(rootView, id);
      if (dlTabs == null) {
        break missingId;
      }

      id = R.id.vpLibrary;
      ViewPager2 vpLibrary = ViewBindings.findChildViewById(rootView, id);
      if (vpLibrary == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five views were found, so a wrong root type
      // shows up as ClassCastException here.
      return new FragmentDlRootBinding((LinearLayout) rootView, dlTabs, vpLibrary, appBar, tvTitle, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
