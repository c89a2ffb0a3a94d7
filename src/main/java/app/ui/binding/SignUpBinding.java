/*
 * Exposes the recycler view and the disabled-screen overlay of the fragment_sign_up layout as
 * typed final fields under a FrameLayout root. inflate builds the layout and passes it to bind.
 * bind resolves recycler_view and then disabled_screen, throwing on the first absent one and
 * otherwise constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_sign_up layout that SignUpFragment uses; bind throws naming the first
 * missing id.
 */
public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout disabledScreen;

  private SignUpBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout disabledScreen) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.disabledScreen = disabledScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from the container,
    // while the returned view stays the layout's own root. Attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here use underscores while the fields use camel case. A layout missing recycler_view
      // reports that name and never checks disabled_screen.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.disabled_screen;
      FrameLayout disabledScreen = ViewBindings.findChildViewById(rootView, id);
      if (disabledScreen == null) {
        break missingId;
      }

      return new SignUpBinding((FrameLayout) rootView, recyclerView, disabledScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
