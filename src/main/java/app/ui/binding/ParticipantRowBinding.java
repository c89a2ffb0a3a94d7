/*
 * Gives typed access to the rank, avatar, name, value and divider views of
 * item_widget_custom_attribute_leaders_single. Each inflate overload first inflates the layout
 * unattached, adds it to the parent only when asked, and then binds the new root. bind checks the
 * children in declaration order and throws naming the first absent id.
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
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget custom attribute leaders single (layout item_widget_custom_attribute_leaders_single).
 */
public final class ParticipantRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  @NonNull
  public final View divider;

  private ParticipantRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rank, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView value, @NonNull View divider) {
    this.rootView = rootView;
    this.rank = rank;
    this.avatar = avatar;
    this.name = name;
    this.value = value;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params, because attaching is done separately
    // through addView.
    View root = inflater.inflate(R.layout.item_widget_custom_attribute_leaders_single, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ParticipantRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The attach flag is fixed to true, so a non-null parent is required.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ParticipantRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so any view class with this id satisfies the lookup. Its
      // absence still fails the bind.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting happens after all five views are found, so a root of the wrong type is reported by
      // ClassCastException, not by a missing id.
      return new ParticipantRowBinding((LinearLayout) rootView, rank, avatar, name, value, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
