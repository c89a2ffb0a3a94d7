/*
 * Turns one inflated item_feed row into typed references to two circular image views and two text
 * views. inflate creates the view tree and hands its root to bind, which looks the four children
 * up in a fixed order. bind builds the binding only when all four are present; otherwise it
 * reports the first absent ID by its resource name.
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
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of one feed row (layout item_feed): the author's avatar, the small type icon on
 * it, the row's text and its creation time.
 */
public final class ItemFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivFeedIcon;

  @NonNull
  public final TextView tvFeedContent;

  @NonNull
  public final TextView tvCreationTime;

  private ItemFeedBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull CircleImageView ivFeedIcon, @NonNull TextView tvFeedContent,
      @NonNull TextView tvCreationTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFeedIcon = ivFeedIcon;
    this.tvFeedContent = tvFeedContent;
    this.tvCreationTime = tvCreationTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; use the three-argument form
    // when the row will sit in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup being tried, so a failure names exactly that view. For
    // example, with ivFeedIcon and tvCreationTime both absent, the break happens at ivFeedIcon,
    // and only that name reaches the message.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFeedIcon;
      CircleImageView ivFeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedIcon == null) {
        break missingId;
      }

      id = R.id.tvFeedContent;
      TextView tvFeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedContent == null) {
        break missingId;
      }

      id = R.id.tvCreationTime;
      TextView tvCreationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationTime == null) {
        break missingId;
      }

      return new ItemFeedBinding((LinearLayout) rootView, ivAvatar, ivFeedIcon, tvFeedContent,
          tvCreationTime);
    }
    // This is reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
