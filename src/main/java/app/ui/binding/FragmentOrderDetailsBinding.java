/*
 * Binds the fragment_order_details tree, resolving twelve required views under a LinearLayout root
 * into public final fields. The inflate overloads create the tree, optionally add it to a parent,
 * and pass it to bind. bind looks up each id in turn and returns a binding only when all twelve
 * are present. Otherwise it throws NullPointerException naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * One order's details: toolbar, the order title and whose order it is, the totals, status and loyalty dollars, and the list of its products.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose LinearLayout type matches the cast bind
   * applies.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView earnedLabel;

  @NonNull
  public final TextView earnedValue;

  @NonNull
  public final TranslatableCompatTextView itemsText;

  @NonNull
  public final TranslatableCompatTextView orderTitle;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TranslatableCompatTextView spentLabel;

  @NonNull
  public final TextView spentValue;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * The constructor is private, so every instance comes from bind and all twelve fields are
   * non-null from the start.
   */
  private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView earnedLabel, @NonNull TextView earnedValue, @NonNull TranslatableCompatTextView itemsText, @NonNull TranslatableCompatTextView orderTitle, @NonNull RecyclerView productList, @NonNull TextView profileName, @NonNull TranslatableCompatTextView spentLabel, @NonNull TextView spentValue, @NonNull TextView statusValue, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView totalLabel, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.earnedLabel = earnedLabel;
    this.earnedValue = earnedValue;
    this.itemsText = itemsText;
    this.orderTitle = orderTitle;
    this.productList = productList;
    this.profileName = profileName;
    this.spentLabel = spentLabel;
    this.spentValue = spentValue;
    this.statusValue = statusValue;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; a given parent only supplies layout params, and
    // attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending order of id name, and id is reassigned before each one. A break
    // thus reports the first missing name in that order: if earnedLabel is found but both
    // itemsText and totalValue are absent, the message names R.id.itemsText.
    missingId: {
      id = R.id.earnedLabel;
      // findChildViewById is generic, so the assignment casts to the custom text view type; a view
      // of another type under this id throws ClassCastException.
      TranslatableCompatTextView earnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (earnedLabel == null) {
        break missingId;
      }

      id = R.id.earnedValue;
      TextView earnedValue = ViewBindings.findChildViewById(rootView, id);
      if (earnedValue == null) {
        break missingId;
      }

      id = R.id.itemsText;
      TranslatableCompatTextView itemsText = ViewBindings.findChildViewById(rootView, id);
      if (itemsText == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      TranslatableCompatTextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.spentLabel;
      TranslatableCompatTextView spentLabel = ViewBindings.findChildViewById(rootView, id);
      if (spentLabel == null) {
        break missingId;
      }

      id = R.id.spentValue;
      TextView spentValue = ViewBindings.findChildViewById(rootView, id);
      if (spentValue == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      // R.id.toolbar is one constant shared across the module's layouts, but the lookup searches
      // only under this rootView, so it finds this layout's toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TranslatableCompatTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups passed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, earnedLabel, earnedValue, itemsText, orderTitle, productList, profileName, spentLabel, spentValue, statusValue, toolbar, totalLabel, totalValue);
    }
    // getResourceName turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
