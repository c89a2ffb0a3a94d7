/*
 * Holds typed references to six views of fragment_dashboard: a toolbar, two text views, an image,
 * a ViewPager2 and its page indicator. Both inflate overloads lead to bind, and the constructor is
 * private. A binding therefore exists only after every one of these views has been found. The root
 * stays private and is reached through getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout fragment_dashboard.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CustomShapePagerIndicator indicator;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView profileName, @NonNull ImageView infoButton, @NonNull ViewPager2 pager, @NonNull CustomShapePagerIndicator indicator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.profileName = profileName;
    this.infoButton = infoButton;
    this.pager = pager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the root is not attached.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater but attaches by hand, so the returned view is the inflated root
   * and not the parent. With attachToParent true and parent null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id naming the missing view. For example, with title absent the break happens while id holds
    // R.id.title, and the message below reports that resource name. findChildViewById searches the
    // root's descendants, not the root itself.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CustomShapePagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, toolbar, title, profileName, infoButton, pager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
