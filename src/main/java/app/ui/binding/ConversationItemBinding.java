/*
 * Binds the item_conversation layout, which holds a single avatar, four numbered group avatars
 * plus a holder image, the name, date and last-message texts, and two message icons. Only the
 * one-argument and three-argument inflate are offered, and both end in bind. bind resolves the
 * eleven ids in alphabetical order and throws at the first miss.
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
 * Holds the views of the item_conversation layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ConversationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TranslatableCompatTextView date;

  /**
   * groupAvatarFirst through groupAvatarFourth and groupAvatarHolder are five separate required
   * ImageView ids; fields are declared alphabetically, so Fourth comes before Second and Third.
   */
  @NonNull
  public final ImageView groupAvatarFirst;

  @NonNull
  public final ImageView groupAvatarFourth;

  @NonNull
  public final ImageView groupAvatarHolder;

  @NonNull
  public final ImageView groupAvatarSecond;

  @NonNull
  public final ImageView groupAvatarThird;

  @NonNull
  public final TranslatableCompatTextView lastMessage;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView messageReadMarkIcon;

  @NonNull
  public final TranslatableCompatTextView name;

  /**
   * Eight ImageViews and three TranslatableCompatTextViews arrive by position, so an argument
   * swapped in the call from bind would compile yet put the wrong view in a field.
   */
  private ConversationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TranslatableCompatTextView date, @NonNull ImageView groupAvatarFirst, @NonNull ImageView groupAvatarFourth, @NonNull ImageView groupAvatarHolder, @NonNull ImageView groupAvatarSecond, @NonNull ImageView groupAvatarThird, @NonNull TranslatableCompatTextView lastMessage, @NonNull ImageView messageIcon, @NonNull ImageView messageReadMarkIcon, @NonNull TranslatableCompatTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.groupAvatarFirst = groupAvatarFirst;
    this.groupAvatarFourth = groupAvatarFourth;
    this.groupAvatarHolder = groupAvatarHolder;
    this.groupAvatarSecond = groupAvatarSecond;
    this.groupAvatarThird = groupAvatarThird;
    this.lastMessage = lastMessage;
    this.messageIcon = messageIcon;
    this.messageReadMarkIcon = messageReadMarkIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate hands back the item's own root rather than parent, keeping
    // bind's input the same whether or not the view is attached afterwards.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked alphabetically, not by avatar number: with groupAvatarSecond and
    // groupAvatarFourth both missing, the error names groupAvatarFourth, because it is tried
    // before groupAvatarSecond.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TranslatableCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.groupAvatarFirst;
      ImageView groupAvatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarFirst == null) {
        break missingId;
      }

      id = R.id.groupAvatarFourth;
      ImageView groupAvatarFourth = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarFourth == null) {
        break missingId;
      }

      id = R.id.groupAvatarHolder;
      ImageView groupAvatarHolder = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarHolder == null) {
        break missingId;
      }

      id = R.id.groupAvatarSecond;
      ImageView groupAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarSecond == null) {
        break missingId;
      }

      id = R.id.groupAvatarThird;
      ImageView groupAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarThird == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TranslatableCompatTextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.messageReadMarkIcon;
      ImageView messageReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TranslatableCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // All eleven lookups passed; the cast then requires the root to be a LinearLayout.
      return new ConversationItemBinding((LinearLayout) rootView, avatar, date, groupAvatarFirst, groupAvatarFourth, groupAvatarHolder, groupAvatarSecond, groupAvatarThird, lastMessage, messageIcon, messageReadMarkIcon, name);
    }
    // The break leaves id at the failing lookup; its resource name, in package:id/name form, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
