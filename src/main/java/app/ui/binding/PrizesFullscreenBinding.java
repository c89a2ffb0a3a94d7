/*
 * Binds layout_fragment_prizes_fullscreen: a toolbar container, a level comment TextView and a
 * nested PrizesCarouselBinding. bind resolves the two plain views, then finds the carousel subtree
 * and hands it to PrizesCarouselBinding.bind. A missing button or list inside the carousel is
 * therefore reported by that inner call.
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

/**
 * Binds the views of layout fragment prizes fullscreen (layout layout_fragment_prizes_fullscreen).
 */
public final class PrizesFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final TextView levelCommentText;

  @NonNull
  public final PrizesCarouselBinding carousel;

  private PrizesFullscreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbarContainer, @NonNull TextView levelCommentText, @NonNull PrizesCarouselBinding carousel) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.levelCommentText = levelCommentText;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizesFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizesFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches, so the returned view is the layout's
    // own root, which bind expects.
    View root = inflater.inflate(R.layout.layout_fragment_prizes_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static PrizesFullscreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PrizesFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is spelled with an underscore, unlike the field name, and the lookup goes
      // by R.id.toolbar_container.
      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.levelCommentText;
      TextView levelCommentText = ViewBindings.findChildViewById(rootView, id);
      if (levelCommentText == null) {
        break missingId;
      }

      id = R.id.carousel;
      // Found as a plain View. Its own children are checked by the nested bind, not here.
      View carousel_ = ViewBindings.findChildViewById(rootView, id);
      if (carousel_ == null) {
        break missingId;
      }
      // If the carousel's own views are missing, PrizesCarouselBinding.bind throws with that inner
      // id, and this method never reaches its own throw.
      PrizesCarouselBinding carousel = PrizesCarouselBinding.bind(carousel_);

      return new PrizesFullscreenBinding((LinearLayout) rootView, toolbarContainer, levelCommentText, carousel);
    }
    // Example: with levelCommentText absent, id holds R.id.levelCommentText and the carousel is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
