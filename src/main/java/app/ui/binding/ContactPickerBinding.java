/*
 * Gives typed access to the contact picker sheet under a LinearLayout root: a cancel text, a
 * title, user type and contact type texts, a tab row and a ViewPager2. The three inflate overloads
 * differ only in parent and attach handling, and each returns bind on the new root. bind checks
 * the six ids in field order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet contact picker (layout sheet_contact_picker).
 */
public final class ContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass placed under this id is accepted. A view that is
   * not a TextView fails with ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvContactType;

  /**
   * The tab row as a LinearLayout. A different container class under this id fails the cast at
   * lookup.
   */
  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so an instance always holds all six views found by bind.
   */
  private ContactPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView tvTitle, @NonNull TextView tvUserType, @NonNull TextView tvContactType, @NonNull LinearLayout llTabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvTitle = tvTitle;
    this.tvUserType = tvUserType;
    this.tvContactType = tvContactType;
    this.llTabs = llTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; no parent means no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the sheet's own root, which bind
    // requires.
    View root = inflater.inflate(R.layout.sheet_contact_picker, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as the three-argument form with attachToParent true. The root is appended to parent
    // before bind.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCancel through viewPager. With both tvUserType and llTabs absent, only
    // tvUserType is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserType;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tvContactType;
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a LinearLayout for the cast.
      return new ContactPickerBinding((LinearLayout) rootView, btnCancel, tvTitle, tvUserType, tvContactType, llTabs, viewPager);
    }
    // id still names the failed lookup, resolved here to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
