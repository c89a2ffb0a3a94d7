/*
 * Gives typed access to the placeholder, description and title texts of an item_suggestion row
 * under a LinearLayout root. Callers inflate the row themselves and pass its root to bind, which
 * checks the three ids in that order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item suggestion (layout item_suggestion).
 */
public final class SuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private SuggestionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView placeholderText, @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.placeholderText = placeholderText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when the block is left by break the message names it.
    // For example, with only titleText missing, the first two checks pass and titleText is
    // reported.
    int id;
    missingId: {
      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All three children are TextView, so the order here must match the constructor for each
      // field to get its own view.
      return new SuggestionItemBinding((LinearLayout) rootView, placeholderText, descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
