/*
 * Wraps the layout_root_presenter layout: inflate builds the view tree, then bind finds by id the
 * presenter checkbox, three text labels, the picker card with its avatar, and the presenter name.
 * The constructor stores them with the LinearLayout root. bind checks the seven ids in a fixed
 * order and stops at the first one whose view is not found, throwing with that id's resource name,
 * so a binding is returned only when every field has a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_root_presenter (res/layout/layout_root_presenter.xml); every field is set once, in bind.
 */
public final class RootPresenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind fixes its type, so a layout whose root is not a
   * LinearLayout fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIPresenter;

  @NonNull
  public final TextView presenterLabel;

  @NonNull
  public final TextView tvIndicatePresenter;

  @NonNull
  public final TextView tvPresenterAction;

  /** The card of the chosen presenter: avatar and name. */
  @NonNull
  public final CardView cvPickerPresenter;

  @NonNull
  public final ImageView ivPresenterAvatar;

  @NonNull
  public final TextView presenterName;

  private RootPresenterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbIPresenter, @NonNull TextView presenterLabel, @NonNull TextView tvIndicatePresenter, @NonNull TextView tvPresenterAction, @NonNull CardView cvPickerPresenter, @NonNull ImageView ivPresenterAvatar, @NonNull TextView presenterName) {
    this.rootView = rootView;
    this.cbIPresenter = cbIPresenter;
    this.presenterLabel = presenterLabel;
    this.tvIndicatePresenter = tvIndicatePresenter;
    this.tvPresenterAction = tvPresenterAction;
    this.cvPickerPresenter = cvPickerPresenter;
    this.ivPresenterAvatar = ivPresenterAvatar;
    this.presenterName = presenterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false to the inflater whatever the argument is, so parent only
    // provides layout parameters. Attaching happens in the next step, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_root_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootPresenterBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it holds the id whose view was not
    // found.
    int id;
    missingId: {
      id = R.id.cbIPresenter;
      CheckBox cbIPresenter = ViewBindings.findChildViewById(rootView, id);
      if (cbIPresenter == null) {
        break missingId;
      }

      id = R.id.presenterLabel;
      TextView presenterLabel = ViewBindings.findChildViewById(rootView, id);
      if (presenterLabel == null) {
        break missingId;
      }

      id = R.id.tvIndicatePresenter;
      TextView tvIndicatePresenter = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatePresenter == null) {
        break missingId;
      }

      id = R.id.tvPresenterAction;
      TextView tvPresenterAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenterAction == null) {
        break missingId;
      }

      id = R.id.cvPickerPresenter;
      // The card is looked up by its own id; the avatar and name are then also searched from
      // rootView, not from inside the card.
      CardView cvPickerPresenter = ViewBindings.findChildViewById(rootView, id);
      if (cvPickerPresenter == null) {
        break missingId;
      }

      id = R.id.ivPresenterAvatar;
      ImageView ivPresenterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPresenterAvatar == null) {
        break missingId;
      }

      id = R.id.presenterName;
      TextView presenterName = ViewBindings.findChildViewById(rootView, id);
      if (presenterName == null) {
        break missingId;
      }

      return new RootPresenterBinding((LinearLayout) rootView, cbIPresenter, presenterLabel, tvIndicatePresenter, tvPresenterAction, cvPickerPresenter, ivPresenterAvatar, presenterName);
    }
    // Example: if cbIPresenter is present but presenterLabel is not, the break leaves id at
    // R.id.presenterLabel and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
