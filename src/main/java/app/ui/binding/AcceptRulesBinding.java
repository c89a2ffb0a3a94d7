/*
 * Gives typed access to the ten child views of the activity_accept_rules layout under its
 * FrameLayout root. The inflate overloads build the view tree from that layout and pass it to
 * bind. bind finds each child by id in a fixed order and builds the binding only when all ten are
 * present; otherwise it throws after the first lookup that fails. Callers reach the views through
 * the public final fields, and getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButtonWhite;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWCheckBoxLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_accept_rules layout that AcceptRulesActivity uses; bind throws naming
 * the first missing id.
 */
public final class AcceptRulesBinding implements ViewBinding {
  /**
   * The root view bind received, cast to FrameLayout and handed out only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollParent;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tvDearFirstName;

  @NonNull
  public final TranslatableCompatTextView tvThanksForRegistering;

  @NonNull
  public final WebView rulesWebView;

  @NonNull
  public final RWCheckBoxLayout rwcbRulesRegs;

  @NonNull
  public final RWCheckBoxLayout emailConsentCheckbox;

  @NonNull
  public final TranslatableCompatButton confirmButton;

  @NonNull
  public final TranslatableCompatButtonWhite btnCancel;

  @NonNull
  public final FrameLayout disabledScreen;

  /**
   * Private, so instances come only from bind after every view has been found, which means no
   * field of a constructed binding is null.
   */
  private AcceptRulesBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollParent, @NonNull ImageView cover, @NonNull TextView tvDearFirstName, @NonNull TranslatableCompatTextView tvThanksForRegistering, @NonNull WebView rulesWebView, @NonNull RWCheckBoxLayout rwcbRulesRegs, @NonNull RWCheckBoxLayout emailConsentCheckbox, @NonNull TranslatableCompatButton confirmButton, @NonNull TranslatableCompatButtonWhite btnCancel, @NonNull FrameLayout disabledScreen) {
    this.rootView = rootView;
    this.scrollParent = scrollParent;
    this.cover = cover;
    this.tvDearFirstName = tvDearFirstName;
    this.tvThanksForRegistering = tvThanksForRegistering;
    this.rulesWebView = rulesWebView;
    this.rwcbRulesRegs = rwcbRulesRegs;
    this.emailConsentCheckbox = emailConsentCheckbox;
    this.confirmButton = confirmButton;
    this.btnCancel = btnCancel;
    this.disabledScreen = disabledScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied and
   * nothing is attached; the caller places getRoot itself.
   */
  @NonNull
  public static AcceptRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false here, so parent only supplies layout params for the root and the addView below
    // does any attaching. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_accept_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRulesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still holding the id that failed. Lookups run in declaration order, so
    // if both cover and btnCancel were missing, only cover is reported.
    missingId: {
      id = R.id.scroll_parent;
      ScrollView scrollParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollParent == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_dear_first_name;
      TextView tvDearFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvDearFirstName == null) {
        break missingId;
      }

      id = R.id.tv_thanks_for_registering;
      TranslatableCompatTextView tvThanksForRegistering = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksForRegistering == null) {
        break missingId;
      }

      id = R.id.rules_web_view;
      WebView rulesWebView = ViewBindings.findChildViewById(rootView, id);
      if (rulesWebView == null) {
        break missingId;
      }

      id = R.id.rwcb_rules_regs;
      RWCheckBoxLayout rwcbRulesRegs = ViewBindings.findChildViewById(rootView, id);
      if (rwcbRulesRegs == null) {
        break missingId;
      }

      id = R.id.email_consent_checkbox;
      RWCheckBoxLayout emailConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TranslatableCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TranslatableCompatButtonWhite btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.disabled_screen;
      FrameLayout disabledScreen = ViewBindings.findChildViewById(rootView, id);
      if (disabledScreen == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout, for example when bind is handed a child view instead of the
      // layout root.
      return new AcceptRulesBinding((FrameLayout) rootView, scrollParent, cover, tvDearFirstName, tvThanksForRegistering, rulesWebView, rwcbRulesRegs, emailConsentCheckbox, confirmButton, btnCancel, disabledScreen);
    }
    // Turns the numeric id into its resource name, e.g. a missing cover gives
    // "<package>:id/cover", so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
