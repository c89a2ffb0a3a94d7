/*
 * Binds the item_message_current_user row: fifteen required children, covering the avatar, several
 * text views, the like controls, status and error icons and two progress bars, plus the
 * LinearLayout root. Both inflate overloads create the tree and then call bind. bind looks the
 * children up one after another in a fixed order, returning a binding with every field set or
 * throwing for the first id it cannot find. Fields are final and set only in the constructor, so a
 * binding keeps pointing at the views found when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the item_message_current_user layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class SentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under avatar must be a CircleImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TranslatableCompatTextView body;

  @NonNull
  public final MaterialCardView bubble;

  @NonNull
  public final TranslatableCompatTextView header;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivStatus;

  /**
   * like is looked up on its own, and likeIcon and likesCount below are also searched from
   * rootView, not from inside like.
   */
  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TranslatableCompatTextView likesCount;

  /**
   * pbSending and progress are two separate ProgressBar fields bound from distinct ids; bind
   * succeeds only if both ids are present.
   */
  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TranslatableCompatTextView tvCreditsUsed;

  @NonNull
  public final TranslatableCompatTextView tvMessage;

  @NonNull
  public final TranslatableCompatTextView tvSentError;

  @NonNull
  public final TranslatableCompatTextView tvTimeStamp;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them positionally;
   * several share a type, so swapping two would compile and bind the wrong views.
   */
  private SentMessageBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar, @NonNull TranslatableCompatTextView body, @NonNull MaterialCardView bubble, @NonNull TranslatableCompatTextView header, @NonNull ImageView ivError, @NonNull ImageView ivStatus, @NonNull RelativeLayout like, @NonNull ImageView likeIcon, @NonNull TranslatableCompatTextView likesCount, @NonNull ProgressBar pbSending, @NonNull ProgressBar progress, @NonNull TranslatableCompatTextView tvCreditsUsed, @NonNull TranslatableCompatTextView tvMessage, @NonNull TranslatableCompatTextView tvSentError, @NonNull TranslatableCompatTextView tvTimeStamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.bubble = bubble;
    this.header = header;
    this.ivError = ivError;
    this.ivStatus = ivStatus;
    this.like = like;
    this.likeIcon = likeIcon;
    this.likesCount = likesCount;
    this.pbSending = pbSending;
    this.progress = progress;
    this.tvCreditsUsed = tvCreditsUsed;
    this.tvMessage = tvMessage;
    this.tvSentError = tvSentError;
    this.tvTimeStamp = tvTimeStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is this row's own root, which bind needs, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_message_current_user, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the throw, with id naming the lookup that failed.
    missingId: {
      // avatar is checked first, so a root that has none of these ids reports avatar.
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TranslatableCompatTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // bubble must be a MaterialCardView, or the assignment throws ClassCastException instead of
      // the missing-view error.
      id = R.id.bubble;
      MaterialCardView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.header;
      TranslatableCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.like;
      RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likesCount;
      TranslatableCompatTextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      // After pbSending is checked, progress is looked up next; if only progress is absent, the
      // message names progress.
      id = R.id.pbSending;
      ProgressBar pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvCreditsUsed;
      TranslatableCompatTextView tvCreditsUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsUsed == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TranslatableCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSentError;
      TranslatableCompatTextView tvSentError = ViewBindings.findChildViewById(rootView, id);
      if (tvSentError == null) {
        break missingId;
      }

      // This is the fifteenth and last lookup, so reaching the return means every child was found.
      id = R.id.tvTimeStamp;
      TranslatableCompatTextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new SentMessageBinding((LinearLayout) rootView, avatar, body, bubble, header, ivError, ivStatus, like, likeIcon, likesCount, pbSending, progress, tvCreditsUsed, tvMessage, tvSentError, tvTimeStamp);
    }
    // getResourceName expands id into its full name, so the message shows which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
