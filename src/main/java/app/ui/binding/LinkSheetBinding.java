/*
 * Inflates or wraps sheet_link_contact_user and exposes its toolbar, cancel text and fragment
 * container as typed fields. inflate always inflates without attaching, optionally adds the root
 * to the parent, then hands it to bind. bind looks the three children up in order and throws for
 * the first one absent. To attach the sheet to a parent, callers pass true to the three-argument
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet link contact user (layout sheet_link_contact_user).
 */
public final class LinkSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView cancelButton;

  /**
   * Bound from the view whose id is linkContactNav, so the field name differs from the layout id.
   */
  @NonNull
  public final FragmentContainerView navHost;

  private LinkSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView cancelButton, @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cancelButton = cancelButton;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind gets the sheet's own LinearLayout root; attaching
    // through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.sheet_link_contact_user, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order toolbar, cancelButton, linkContactNav decides which id is reported when
    // several are missing: only the first absent one is named.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The lookup uses linkContactNav while the field is navHost, so renaming the id in the
      // layout must be mirrored here.
      id = R.id.linkContactNav;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      return new LinkSheetBinding((LinearLayout) rootView, toolbar, cancelButton, navHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
