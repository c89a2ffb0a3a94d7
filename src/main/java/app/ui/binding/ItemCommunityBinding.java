/*
 * Gives typed access to seven views of an item_community_picker row: a check mark, a rounded cover
 * image, group and title texts, a participant count with its icon, and a selectionBackground view.
 * The two inflate overloads build the row and pass it to bind. bind looks up each id in the order
 * the fields are declared, and either returns a holder with all seven or throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.joooonho.SelectableRoundedImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_community_picker layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ItemCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final SelectableRoundedImageView communityCover;

  @NonNull
  public final TranslatableCompatTextView group;

  @NonNull
  public final TranslatableCompatTextView participantsCount;

  @NonNull
  public final ImageView participantsIcon;

  /**
   * Declared as a TranslatableCompatTextView, so the view carrying this id in the layout must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final TranslatableCompatTextView selectionBackground;

  @NonNull
  public final TranslatableCompatTextView title;

  private ItemCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark, @NonNull SelectableRoundedImageView communityCover, @NonNull TranslatableCompatTextView group, @NonNull TranslatableCompatTextView participantsCount, @NonNull ImageView participantsIcon, @NonNull TranslatableCompatTextView selectionBackground, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.communityCover = communityCover;
    this.group = group;
    this.participantsCount = participantsCount;
    this.participantsIcon = participantsIcon;
    this.selectionBackground = selectionBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflation because passing it to the inflater would
    // return the parent and bind would search the wrong root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_community_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityBinding bind(@NonNull View rootView) {
    // Order is checkMark, communityCover, group, participantsCount, participantsIcon,
    // selectionBackground, title. If participantsIcon is absent, four lookups succeed first and
    // the last two are never run.
    int id;
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.communityCover;
      // findChildViewById infers the type from this variable. A view of another class under the id
      // throws ClassCastException here instead of yielding null.
      SelectableRoundedImageView communityCover = ViewBindings.findChildViewById(rootView, id);
      if (communityCover == null) {
        break missingId;
      }

      id = R.id.group;
      TranslatableCompatTextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.participantsCount;
      TranslatableCompatTextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.participantsIcon;
      ImageView participantsIcon = ViewBindings.findChildViewById(rootView, id);
      if (participantsIcon == null) {
        break missingId;
      }

      id = R.id.selectionBackground;
      TranslatableCompatTextView selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a LinearLayout for the cast.
      return new ItemCommunityBinding((LinearLayout) rootView, checkMark, communityCover, group, participantsCount, participantsIcon, selectionBackground, title);
    }
    // id still holds the failing lookup, so the name ends in its entry, for example
    // id/participantsIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
