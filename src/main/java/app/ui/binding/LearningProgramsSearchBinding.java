/*
 * Binds the activity_learning_programs_search layout to typed fields. inflate builds the view tree
 * and bind resolves seven required children by id, while getRoot returns the ConstraintLayout
 * root. Callers use inflate for a new tree or bind for one that already exists. In both cases a
 * missing child stops construction with a NullPointerException that names its id. The binding
 * holds no state besides these final view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * The search screen of one result category (shared by every category's search screen): back icon, search field, paged results list, loading shimmer and the empty-results view.
 */
public final class LearningProgramsSearchBinding implements ViewBinding {
  /**
   * Private root; the public fields reach only its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyContentImage;

  @NonNull
  public final RelativeLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyContentTitle;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ShimmerFrameLayout loader;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final TorveFenSearchView searchView;

  private LearningProgramsSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyContentImage, @NonNull RelativeLayout emptyContentRoot, @NonNull TranslatableCompatTextView emptyContentTitle, @NonNull ImageView iconHome, @NonNull ShimmerFrameLayout loader, @NonNull RecyclerView searchResults, @NonNull TorveFenSearchView searchView) {
    this.rootView = rootView;
    this.emptyContentImage = emptyContentImage;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyContentTitle = emptyContentTitle;
    this.iconHome = iconHome;
    this.loader = loader;
    this.searchResults = searchResults;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningProgramsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningProgramsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only contributes layout parameters;
    // attachment happens in the next step, and only on request.
    View root = inflater.inflate(R.layout.activity_learning_programs_search, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningProgramsSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so when a check breaks out of this block, id
    // still holds the view that was not found. ViewBindings.findChildViewById searches the
    // children of rootView, not rootView itself.
    missingId: {
      id = R.id.empty_content_image;
      ImageView emptyContentImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentImage == null) {
        break missingId;
      }

      id = R.id.empty_content_root;
      RelativeLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.empty_content_title;
      TranslatableCompatTextView emptyContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTitle == null) {
        break missingId;
      }

      id = R.id.icon_home;
      ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.loader;
      ShimmerFrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // This id is searchView in camelCase, unlike the snake_case ids above, so the layout must
      // use that exact name.
      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type throws
      // ClassCastException instead of the NullPointerException below.
      return new LearningProgramsSearchBinding((ConstraintLayout) rootView, emptyContentImage, emptyContentRoot, emptyContentTitle, iconHome, loader, searchResults, searchView);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
