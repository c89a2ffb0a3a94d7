/*
 * Gives typed access to ten views of a layout_reward_card tree whose root is a LinearLayout. The
 * one-argument inflate passes no parent, and the two-argument one always attaches; both delegate
 * to the three-argument inflate, which ends in bind. bind checks each id in field order and only
 * then constructs the object, so every field in any instance is non-null.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Fields are final and assigned once in the private constructor, so the binding never changes
 * which views it holds.
 */
public final class RewardCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a LinearLayout, as are llState and llCompany, so those ids must name LinearLayouts or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TranslatableCompatTextView txvTitle;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final ImageView imvBadgeState;

  @NonNull
  public final TranslatableCompatTextView tvBadgeState;

  /**
   * Typed only as View, so any view type under R.id.vCompany is accepted.
   */
  @NonNull
  public final View vCompany;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final TranslatableCompatTextView txvCompanyTitle;

  private RewardCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull ImageView ivGift, @NonNull TranslatableCompatTextView txvTitle, @NonNull LinearLayout llState, @NonNull ImageView imvBadgeState, @NonNull TranslatableCompatTextView tvBadgeState, @NonNull View vCompany, @NonNull LinearLayout llCompany, @NonNull ImageView ivCompany, @NonNull TranslatableCompatTextView txvCompanyTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.ivGift = ivGift;
    this.txvTitle = txvTitle;
    this.llState = llState;
    this.imvBadgeState = imvBadgeState;
    this.tvBadgeState = tvBadgeState;
    this.vCompany = vCompany;
    this.llCompany = llCompany;
    this.ivCompany = ivCompany;
    this.txvCompanyTitle = txvCompanyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so layout parameters on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be non-null, because the three-argument form calls addView
    // on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static RewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflater from adding the view, while parent
    // still supplies layout parameters; addView below attaches on request.
    View root = inflater.inflate(R.layout.layout_reward_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the first failed lookup. For instance, if every view up to llState
    // is present but imvBadgeState is absent, id is R.id.imvBadgeState.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TranslatableCompatTextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.imvBadgeState;
      ImageView imvBadgeState = ViewBindings.findChildViewById(rootView, id);
      if (imvBadgeState == null) {
        break missingId;
      }

      id = R.id.tvBadgeState;
      TranslatableCompatTextView tvBadgeState = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeState == null) {
        break missingId;
      }

      id = R.id.vCompany;
      View vCompany = ViewBindings.findChildViewById(rootView, id);
      if (vCompany == null) {
        break missingId;
      }

      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.txvCompanyTitle;
      TranslatableCompatTextView txvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvCompanyTitle == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded; the root must itself be a LinearLayout for the
      // cast.
      return new RewardCardBinding((LinearLayout) rootView, layoutContent, ivGift, txvTitle, llState, imvBadgeState, tvBadgeState, vCompany, llCompany, ivCompany, txvCompanyTitle);
    }
    // The failed id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
