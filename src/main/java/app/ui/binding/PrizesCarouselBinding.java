/*
 * Binds the layout_prizes_carousel layout: a RecyclerView and two MaterialButtons under a
 * LinearLayout root. It can be inflated on its own or built by PrizesFullscreenBinding.bind from
 * that layout's carousel subtree, and both paths end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout prizes carousel (layout layout_prizes_carousel).
 */
public final class PrizesCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final RecyclerView prizesList;

  @NonNull
  public final MaterialButton nextButton;

  private PrizesCarouselBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton previousButton, @NonNull RecyclerView prizesList, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.previousButton = previousButton;
    this.prizesList = prizesList;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the new view, so bind gets the carousel root.
   * Attaching afterwards requires a non-null parent.
   */
  @NonNull
  public static PrizesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_prizes_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static PrizesCarouselBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PrizesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run previousButton, then prizesList, then nextButton. The first null breaks out with
    // id still set to that view's id.
    missingId: {
      id = R.id.previousButton;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.prizesList;
      RecyclerView prizesList = ViewBindings.findChildViewById(rootView, id);
      if (prizesList == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When this class is bound as a nested layout, the root is
      // the view the outer binding found under its carousel id.
      return new PrizesCarouselBinding((LinearLayout) rootView, previousButton, prizesList, nextButton);
    }
    // Example: when nextButton is absent, both earlier lookups succeed, id is R.id.nextButton, and
    // the thrown NullPointerException names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
