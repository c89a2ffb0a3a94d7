/*
 * Gives typed access to the twelve child views of layout_action_menu under its LinearLayout root.
 * inflate turns the layout into a view tree and hands it to bind. bind looks up every view by id
 * in a fixed order and builds the binding only if all are found; the first missing one stops the
 * search and is named in the exception. Callers then use the public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_action_menu (res/layout/layout_action_menu.xml); every field is set once, in bind.
 */
public final class ActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView headerTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RecyclerView actionsRecyclerview;

  @NonNull
  public final RecyclerView actionsList;

  @NonNull
  public final MaterialCardView cardCancel;

  @NonNull
  public final TranslatableCompatTextView cancelAction;

  @NonNull
  public final TranslatableCompatTextView cancelText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableCompatTextView btnCancel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so bind accepts any view class under that id, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View btnClose;

  private ActionMenuBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView headerTitle, @NonNull TextView titleText, @NonNull TextView commentText, @NonNull RecyclerView actionsRecyclerview, @NonNull RecyclerView actionsList, @NonNull MaterialCardView cardCancel, @NonNull TranslatableCompatTextView cancelAction, @NonNull TranslatableCompatTextView cancelText, @NonNull TextView title, @NonNull TranslatableCompatTextView btnCancel, @NonNull RecyclerView recyclerView, @NonNull View btnClose) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.titleText = titleText;
    this.commentText = commentText;
    this.actionsRecyclerview = actionsRecyclerview;
    this.actionsList = actionsList;
    this.cardCancel = cardCancel;
    this.cancelAction = cancelAction;
    this.cancelText = cancelText;
    this.title = title;
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent: the root's layout_ attributes from the XML are dropped and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The explicit
    // addView below attaches, and throws NullPointerException if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.layout_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of this block on null. Control then skips
    // the return and reaches the throw with id naming the failed view. Order decides which missing
    // view is reported: with both titleText and btnClose absent, titleText is named.
    missingId: {
      id = R.id.headerTitle;
      TranslatableCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.actionsRecyclerview;
      RecyclerView actionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (actionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.actionsList;
      RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
      if (actionsList == null) {
        break missingId;
      }

      id = R.id.cardCancel;
      MaterialCardView cardCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardCancel == null) {
        break missingId;
      }

      id = R.id.cancelAction;
      TranslatableCompatTextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TranslatableCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TranslatableCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Runs only after all twelve lookups found views; the cast to LinearLayout throws
      // ClassCastException when rootView is some other view type.
      return new ActionMenuBinding((LinearLayout) rootView, headerTitle, titleText, commentText, actionsRecyclerview, actionsList, cardCancel, cancelAction, cancelText, title, btnCancel, recyclerView, btnClose);
    }
    // getResourceName gives the full name, such as "<package>:id/btnClose"; a NullPointerException
    // carries it, because a required view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
