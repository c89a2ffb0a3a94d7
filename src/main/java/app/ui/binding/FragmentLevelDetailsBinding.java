/*
 * Gives typed access to eighteen views of fragment_level_details. They run from the toolbar and
 * level header through a circular progress indicator, a due-date row, a WebView description and a
 * conditions view to a rewards list. The inflate overloads all delegate to bind, which walks the
 * ids inside one labeled block. On the first absent id it leaves the block and throws with that
 * id's resource name. Only a complete set of views reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.conditions.view.ConditionsView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment level details (layout fragment_level_details).
 */
public final class FragmentLevelDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final CircularProgressIndicator cpiLevel;

  @NonNull
  public final TranslatableCompatTextView tvProgress;

  @NonNull
  public final ImageView ivComplete;

  /**
   * Every lookup searches the whole tree under the root, not inside this container. The four date
   * views that follow are required whether or not they sit in it.
   */
  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final TranslatableCompatTextView tvDueDate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TranslatableCompatTextView tvDaysLeft;

  /**
   * flDescription and wvDescription are found independently; bind does not check that one contains
   * the other.
   */
  @NonNull
  public final FrameLayout flDescription;

  /**
   * bind only locates the WebView. Nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView wvDescription;

  @NonNull
  public final ConditionsView progressDetailsView;

  @NonNull
  public final TranslatableCompatTextView tvRewards;

  @NonNull
  public final RecyclerView rvRewards;

  /**
   * Private, so instances come only from bind. It assigns references without null checks because
   * bind has already rejected missing views.
   */
  private FragmentLevelDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle, @NonNull TextView tvProfileName, @NonNull ImageView ivLevel, @NonNull TextView tvLevelTitle, @NonNull CircularProgressIndicator cpiLevel, @NonNull TranslatableCompatTextView tvProgress, @NonNull ImageView ivComplete, @NonNull LinearLayout dueDateContainer, @NonNull TranslatableCompatTextView tvDueDate, @NonNull TextView tvDate, @NonNull ImageView ivTimer, @NonNull TranslatableCompatTextView tvDaysLeft, @NonNull FrameLayout flDescription, @NonNull WebView wvDescription, @NonNull ConditionsView progressDetailsView, @NonNull TranslatableCompatTextView tvRewards, @NonNull RecyclerView rvRewards) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvProfileName = tvProfileName;
    this.ivLevel = ivLevel;
    this.tvLevelTitle = tvLevelTitle;
    this.cpiLevel = cpiLevel;
    this.tvProgress = tvProgress;
    this.ivComplete = ivComplete;
    this.dueDateContainer = dueDateContainer;
    this.tvDueDate = tvDueDate;
    this.tvDate = tvDate;
    this.ivTimer = ivTimer;
    this.tvDaysLeft = tvDaysLeft;
    this.flDescription = flDescription;
    this.wvDescription = wvDescription;
    this.progressDetailsView = progressDetailsView;
    this.tvRewards = tvRewards;
    this.rvRewards = rvRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and its layout attributes are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params, while attachToRoot stays
   * false so the inflated root is returned. addView then attaches it only on request.
   */
  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_level_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as the three-argument form with attachToParent true, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentLevelDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that just failed. For example, if cpiLevel is missing, the
    // five views before it are found and then discarded, id equals R.id.cpiLevel at the break, and
    // that name goes into the message.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.cpiLevel;
      CircularProgressIndicator cpiLevel = ViewBindings.findChildViewById(rootView, id);
      if (cpiLevel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TranslatableCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TranslatableCompatTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TranslatableCompatTextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.flDescription;
      FrameLayout flDescription = ViewBindings.findChildViewById(rootView, id);
      if (flDescription == null) {
        break missingId;
      }

      id = R.id.wvDescription;
      WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
      if (wvDescription == null) {
        break missingId;
      }

      // The conditions view is checked only for presence and type, like every other view here.
      id = R.id.progressDetailsView;
      ConditionsView progressDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (progressDetailsView == null) {
        break missingId;
      }

      id = R.id.tvRewards;
      TranslatableCompatTextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      // Several neighbouring parameters share a type (TextView, TranslatableCompatTextView,
      // ImageView). The compiler does not catch a mismatch between this argument order and the
      // constructor's parameter order for those parameters.
      return new FragmentLevelDetailsBinding((LinearLayout) rootView, toolbar, tvToolbarTitle, tvProfileName, ivLevel, tvLevelTitle, cpiLevel, tvProgress, ivComplete, dueDateContainer, tvDueDate, tvDate, ivTimer, tvDaysLeft, flDescription, wvDescription, progressDetailsView, tvRewards, rvRewards);
    }
    // id here is the one whose lookup returned null; getResourceName turns it into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
