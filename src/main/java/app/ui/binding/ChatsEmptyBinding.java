/*
 * Binds layout_chats_empty, an empty-state view with an image, two TranslatableCompatTextView
 * messages and a MaterialButton under a LinearLayout root. inflate hands the new view tree to
 * bind. bind finds the four children by id in the order btnNewChat, ivEmpty, tvEmpty,
 * tvStartConversation and throws naming the first one that is absent. The class sets no listeners
 * or text; it only hands out references.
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
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_chats_empty (res/layout/layout_chats_empty.xml); every field is set once, in bind.
 */
public final class ChatsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNewChat;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TranslatableCompatTextView tvEmpty;

  @NonNull
  public final TranslatableCompatTextView tvStartConversation;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private ChatsEmptyBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNewChat, @NonNull ImageView ivEmpty, @NonNull TranslatableCompatTextView tvEmpty, @NonNull TranslatableCompatTextView tvStartConversation) {
    this.rootView = rootView;
    this.btnNewChat = btnNewChat;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.tvStartConversation = tvStartConversation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatsEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned View is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_chats_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so if both tvEmpty and tvStartConversation were absent, the
    // exception would name tvEmpty.
    missingId: {
      id = R.id.btnNewChat;
      MaterialButton btnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChat == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TranslatableCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvStartConversation;
      TranslatableCompatTextView tvStartConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartConversation == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a LinearLayout; anything else throws
      // ClassCastException here.
      return new ChatsEmptyBinding((LinearLayout) rootView, btnNewChat, ivEmpty, tvEmpty, tvStartConversation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
