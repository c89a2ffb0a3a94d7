/*
 * Inflates layout_message_input directly into a parent and exposes the input card, message field,
 * clear and send buttons, and an info row with icon and text. Unlike the other inflate methods
 * here, it attaches through the inflater and binds the parent itself. The parent therefore becomes
 * the binding's root and must be a ConstraintLayout. bind looks up seven children in order and
 * throws naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_message_input (res/layout/layout_message_input.xml); every field is set once, in bind.
 */
public final class MessageInputBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, not a view created from the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView inputContainer;

  @NonNull
  public final TranslatableCompatEditText etMessage;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final ProgressButton sendButton;

  @NonNull
  public final LinearLayout llInfoTool;

  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final TextView infoToolText;

  /**
   * Private; bind creates instances only after all seven lookups succeed.
   */
  private MessageInputBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView inputContainer, @NonNull TranslatableCompatEditText etMessage, @NonNull MaterialButton clearButton, @NonNull ProgressButton sendButton, @NonNull LinearLayout llInfoTool, @NonNull ImageView ivToolIcon, @NonNull TextView infoToolText) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.etMessage = etMessage;
    this.clearButton = clearButton;
    this.sendButton = sendButton;
    this.llInfoTool = llInfoTool;
    this.ivToolIcon = ivToolIcon;
    this.infoToolText = infoToolText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Raises a NullPointerException with the message "parent" before inflation, since there would
    // be nothing to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is ignored
    // because bind works from parent.
    inflater.inflate(R.layout.layout_message_input, parent);
    // parent is passed as the root, so bind's cast requires parent to be a ConstraintLayout. Its
    // lookups search all of parent's descendants, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static MessageInputBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if sendButton is missing, the three earlier
    // lookups pass and the message names sendButton's id.
    missingId: {
      id = R.id.inputContainer;
      MaterialCardView inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TranslatableCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ProgressButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.llInfoTool;
      LinearLayout llInfoTool = ViewBindings.findChildViewById(rootView, id);
      if (llInfoTool == null) {
        break missingId;
      }

      id = R.id.ivToolIcon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      id = R.id.infoToolText;
      TextView infoToolText = ViewBindings.findChildViewById(rootView, id);
      if (infoToolText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, after all
      // children were found.
      return new MessageInputBinding((ConstraintLayout) rootView, inputContainer, etMessage, clearButton, sendButton, llInfoTool, ivToolIcon, infoToolText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
