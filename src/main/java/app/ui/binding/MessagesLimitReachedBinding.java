/*
 * Wraps the card shown when a message limit is reached, exposing its warning icon, title and
 * message text. The layout's root is a MaterialCardView, not a LinearLayout. Unlike most of its
 * sibling classes, it has no two-argument inflate overload, so a caller that wants the view
 * attached must pass true explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_messages_limit_reached (res/layout/layout_messages_limit_reached.xml); every field is set once, in bind.
 */
public final class MessagesLimitReachedBinding implements ViewBinding {
  /**
   * getRoot returns this typed as MaterialCardView, so callers can use card methods without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private MessagesLimitReachedBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivWarning, @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.ivWarning = ivWarning;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesLimitReachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card as the returned root. The card is added to
    // parent only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_messages_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesLimitReachedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the card lacks a messageText child, bind throws here, after ivWarning and titleText
      // have already been found.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the root to be the card itself. Binding any other view, for example one
      // of the card's own children, fails here or in an earlier lookup.
      return new MessagesLimitReachedBinding((MaterialCardView) rootView, ivWarning, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
