/*
 * Gives callers typed access to the image and two text views of layout_toastable. Unlike an
 * inflate that returns a new root, inflate here adds the layout's views straight into the given
 * parent and then binds that parent, so the parent itself becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_toastable (res/layout/layout_toastable.xml); every field is set once, in bind.
 */
public final class OppManToastableLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfoMessage;

  @NonNull
  public final TextView tvInfoSubMessage;

  private OppManToastableLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvInfoMessage, @NonNull TextView tvInfoSubMessage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInfoMessage = tvInfoMessage;
    this.tvInfoSubMessage = tvInfoSubMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OppManToastableLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_toastable, parent);
    return bind(parent);
  }

  @NonNull
  public static OppManToastableLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the first absent view. For
    // example, if ivImage is found but tvInfoMessage is not, the exception names tvInfoMessage's
    // resource and tvInfoSubMessage is never looked up.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvInfoMessage;
      TextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tvInfoSubMessage;
      TextView tvInfoSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubMessage == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      return new OppManToastableLayoutBinding((ConstraintLayout) rootView, ivImage, tvInfoMessage, tvInfoSubMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
