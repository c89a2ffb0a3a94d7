/*
 * Holds typed references to the views of one bubble item layout, found once so callers skip
 * repeated lookups. The static bind method is the only way to get an instance. It looks up twelve
 * child views by id under the given root, wraps the owner container view in its own
 * OwnerContainerBinding, and passes everything to the private constructor. If any lookup returns
 * null it throws a NullPointerException naming that id, so an instance never holds a missing view.
 * The root must be a ConstraintLayout, and it is exposed both by getRoot and as topLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

public final class BubbleItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id clBubble, which differs from the field name, so a missing-view error names
   * clBubble.
   */
  @NonNull
  public final ConstraintLayout bubbleLayout;

  /**
   * Found under the id cpiUpload rather than a name matching this field.
   */
  @NonNull
  public final CircularProgressIndicator uploadProgress;

  @NonNull
  public final MaterialCardView cvBubble;

  @NonNull
  public final CardView cvMenuMore;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView iconMenuMore;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final AppCompatImageView ivNotch;

  /**
   * A nested binding built from the view with id ownerContainer, so callers reach that view's
   * children through its fields without looking them up again.
   */
  @NonNull
  public final OwnerContainerBinding ownerContainer;

  @NonNull
  public final ProgressBar pbPreload;

  /**
   * Not looked up: bind casts the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Found under the id title, not tvTitle.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvScript;

  /**
   * Private so instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private BubbleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bubbleLayout, @NonNull CircularProgressIndicator uploadProgress,
      @NonNull MaterialCardView cvBubble, @NonNull CardView cvMenuMore,
      @NonNull FrameLayout flAction, @NonNull ImageView iconMenuMore, @NonNull ImageView ivAction,
      @NonNull AppCompatImageView ivNotch, @NonNull OwnerContainerBinding ownerContainer,
      @NonNull ProgressBar pbPreload, @NonNull ConstraintLayout topLayout,
      @NonNull TextView tvTitle, @NonNull TextView tvScript) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.uploadProgress = uploadProgress;
    this.cvBubble = cvBubble;
    this.cvMenuMore = cvMenuMore;
    this.flAction = flAction;
    this.iconMenuMore = iconMenuMore;
    this.ivAction = ivAction;
    this.ivNotch = ivNotch;
    this.ownerContainer = ownerContainer;
    this.pbPreload = pbPreload;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
    this.tvScript = tvScript;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both cvBubble and title are
    // absent, only cvBubble is reported, because it is checked third and title eleventh.
    missingId: {
      id = R.id.clBubble;
      ConstraintLayout bubbleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.cpiUpload;
      CircularProgressIndicator uploadProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.cvBubble;
      MaterialCardView cvBubble = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cvBubble == null) {
        break missingId;
      }

      id = R.id.cvMenuMore;
      CardView cvMenuMore = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvMenuMore == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.icon_menu_more;
      ImageView iconMenuMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMenuMore == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivNotch;
      AppCompatImageView ivNotch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotch == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      View ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view.
      OwnerContainerBinding binding_ownerContainer = OwnerContainerBinding.bind(ownerContainer);

      id = R.id.pbPreload;
      ProgressBar pbPreload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPreload == null) {
        break missingId;
      }

      // This cast runs before the title and tvScript lookups, so a root of another type fails here
      // with a ClassCastException before those views are checked.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvScript;
      TextView tvScript = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScript == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // topLayout.
      return new BubbleItemBinding((ConstraintLayout) rootView, bubbleLayout, uploadProgress,
          cvBubble, cvMenuMore, flAction, iconMenuMore, ivAction, ivNotch, binding_ownerContainer,
          pbPreload, topLayout, tvTitle, tvScript);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
