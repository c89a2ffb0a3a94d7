/*
 * Wraps the item_link_widget_script_grid layout: inflate builds the view tree, optionally adding
 * it to a parent. bind then finds by id the card, notch image, title, script text and action view,
 * and stores them with the LinearLayout root. The five lookups run in a fixed order, and the first
 * one that finds nothing ends bind with an exception naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item link widget script grid (layout item_link_widget_script_grid).
 */
public final class SalesScriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView ivNotch;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView salesScript;

  /**
   * Typed as plain View, so bind accepts any view type carrying the action id, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View action;

  private SalesScriptBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView ivNotch, @NonNull TextView title, @NonNull TextView salesScript, @NonNull View action) {
    this.rootView = rootView;
    this.card = card;
    this.ivNotch = ivNotch;
    this.title = title;
    this.salesScript = salesScript;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is left to the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_link_widget_script_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static SalesScriptBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SalesScriptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      // Lookups search below rootView rather than the root itself, so a card id set on the root
      // would not be found.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivNotch;
      ImageView ivNotch = ViewBindings.findChildViewById(rootView, id);
      if (ivNotch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.salesScript;
      TextView salesScript = ViewBindings.findChildViewById(rootView, id);
      if (salesScript == null) {
        break missingId;
      }

      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new SalesScriptBinding((LinearLayout) rootView, card, ivNotch, title, salesScript, action);
    }
    // Example: with card and ivNotch found but title absent, id is R.id.title when the block is
    // left, and getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
