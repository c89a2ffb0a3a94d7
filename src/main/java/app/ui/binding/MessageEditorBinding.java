/*
 * Inflates or wraps layout_message_editor and exposes the text input layout, its edit text, the
 * send button container and the send icon. inflate always inflates detached and adds the root to
 * the parent only when asked. It then calls bind, which looks the four children up in order and
 * throws for the first absent id. The root is cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_message_editor (res/layout/layout_message_editor.xml); every field is set once, in bind.
 */
public final class MessageEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textEditor;

  @NonNull
  public final FrameLayout sendButton;

  @NonNull
  public final ImageView sendIcon;

  /**
   * Private; bind calls it only when all four views are found.
   */
  private MessageEditorBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textEditor, @NonNull FrameLayout sendButton, @NonNull ImageView sendIcon) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.textEditor = textEditor;
    this.sendButton = sendButton;
    this.sendIcon = sendIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached and parentless, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind casts to
    // LinearLayout; inflating attached would return the parent.
    View root = inflater.inflate(R.layout.layout_message_editor, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEditorBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order textInputLayout, textEditor, sendButton, sendIcon fixes which id is named
    // when several are missing.
    missingId: {
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textEditor;
      // textEditor is searched from the root, not from textInputLayout, so it is found wherever it
      // sits among the root's descendants.
      TextInputEditText textEditor = ViewBindings.findChildViewById(rootView, id);
      if (textEditor == null) {
        break missingId;
      }

      id = R.id.sendButton;
      FrameLayout sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      return new MessageEditorBinding((LinearLayout) rootView, textInputLayout, textEditor, sendButton, sendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
