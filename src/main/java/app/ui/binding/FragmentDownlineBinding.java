/*
 * Binds fragment_downline under a FrameLayout root. This bind does not use a labeled block: it
 * checks each of thirteen ids in turn and throws as soon as one is absent. The exception therefore
 * names the first missing id in lookup order, and later ids are never searched. The private
 * constructor is reached only after every lookup succeeds, so every public field of a returned
 * binding is non-null. The inflate overloads only create the root and then defer to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The downline screen: header with icon, title, count and avatars, the attribute list, its loader and empty state.
 */
public final class FragmentDownlineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the FrameLayout type that bind cast
   * to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any widget under this id satisfies the lookup and no narrower
   * cast can fail.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TranslatableCompatTextView tvSeeAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TranslatableCompatTextView tvEmptyTitle;

  @NonNull
  public final TranslatableCompatTextView tvEmptyDescription;

  @NonNull
  public final ProgressBar loader;

  /**
   * bind looks up the three avatar ids in the order End, Mid, Start, which is also the order in
   * which a missing one is reported.
   */
  @NonNull
  public final CircleImageView ivDownlineEnd;

  @NonNull
  public final CircleImageView ivDownlineMid;

  @NonNull
  public final CircleImageView ivDownlineStart;

  @NonNull
  public final RecyclerView rvAttributes;

  @NonNull
  public final LinearLayout emptyStateContainer;

  /**
   * Stores the references without checking them; it relies on bind having already rejected every
   * null.
   */
  private FragmentDownlineBinding(@NonNull FrameLayout rootView, @NonNull View headerBackground, @NonNull ImageView ivIcon, @NonNull TranslatableCompatTextView tvSeeAll, @NonNull TextView tvTitle, @NonNull TextView tvCount, @NonNull TranslatableCompatTextView tvEmptyTitle, @NonNull TranslatableCompatTextView tvEmptyDescription, @NonNull ProgressBar loader, @NonNull CircleImageView ivDownlineEnd, @NonNull CircleImageView ivDownlineMid, @NonNull CircleImageView ivDownlineStart, @NonNull RecyclerView rvAttributes, @NonNull LinearLayout emptyStateContainer) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.ivIcon = ivIcon;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvEmptyDescription = tvEmptyDescription;
    this.loader = loader;
    this.ivDownlineEnd = ivDownlineEnd;
    this.ivDownlineMid = ivDownlineMid;
    this.ivDownlineStart = ivDownlineStart;
    this.rvAttributes = rvAttributes;
    this.emptyStateContainer = emptyStateContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static FragmentDownlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to resolve the root's layout params; the root is attached afterwards with
   * addView. With attachToParent true and parent null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentDownlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step first writes id so the failing branch can pass it to getResourceName. For example,
   * if tvCount is absent after the first four views are found, the message names tvCount's
   * resource and nothing after it is searched.
   */
  @NonNull
  public static FragmentDownlineBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.headerBackground;
    View headerBackground = ViewBindings.findChildViewById(rootView, id);
    if (headerBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivIcon;
    ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvSeeAll;
    TranslatableCompatTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
    if (tvSeeAll == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvCount;
    TextView tvCount = ViewBindings.findChildViewById(rootView, id);
    if (tvCount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvEmptyTitle;
    TranslatableCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvEmptyDescription;
    TranslatableCompatTextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.loader;
    ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivDownlineEnd;
    CircleImageView ivDownlineEnd = ViewBindings.findChildViewById(rootView, id);
    if (ivDownlineEnd == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivDownlineMid;
    CircleImageView ivDownlineMid = ViewBindings.findChildViewById(rootView, id);
    if (ivDownlineMid == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivDownlineStart;
    CircleImageView ivDownlineStart = ViewBindings.findChildViewById(rootView, id);
    if (ivDownlineStart == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Here the list is only located; this class gives it no adapter or layout manager.
    id = R.id.rvAttributes;
    RecyclerView rvAttributes = ViewBindings.findChildViewById(rootView, id);
    if (rvAttributes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyStateContainer;
    LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
    if (emptyStateContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The FrameLayout cast runs after all thirteen lookups, so a wrong root type appears as
    // ClassCastException only when every id was present.
    return new FragmentDownlineBinding((FrameLayout) rootView, headerBackground, ivIcon, tvSeeAll, tvTitle, tvCount, tvEmptyTitle, tvEmptyDescription, loader, ivDownlineEnd, ivDownlineMid, ivDownlineStart, rvAttributes, emptyStateContainer);
  }
}
