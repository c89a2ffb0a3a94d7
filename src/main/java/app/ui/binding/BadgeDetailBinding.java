/*
 * Binds the newly unlocked badge dialog layout, rooted at a FrameLayout, to typed fields for the
 * close control, the avatar and greeting, the rotating logo and progress bar, the badge texts, a
 * WebView description, a tags list, the PDF row and a nested unlocked-users binding. inflate
 * builds the view tree and passes it to bind. bind runs nineteen lookups in the order the fields
 * are declared and throws at the first absent id. It builds the nested binding from the
 * unlockedUsers view before it looks up the motion container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The newly unlocked badge dialog: the motion container with the spinning logo and greeting, moved into the content container when its animation ends, then the badge header, description, tags, PDF row and unlocked users.
 */
public final class BadgeDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the view it was given after casting it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircleImageView ivProfileAvatar;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final ImageView rotatingLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TranslatableCompatTextView unlockedNewText;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final View dividerAdditionalContentTop;

  @NonNull
  public final LinearLayout additionalContent;

  @NonNull
  public final ImageView ivPdfIcon;

  @NonNull
  public final TextView pdfTitle;

  /**
   * This is a child binding, not a view; bind builds it with UnlockedUsersBinding.bind from the
   * view found under R.id.unlockedUsers.
   */
  @NonNull
  public final UnlockedUsersBinding unlockedUsers;

  /**
   * Looked up last, after the nested unlocked-users binding has already been built.
   */
  @NonNull
  public final MotionLayout motionContainer;

  /**
   * Private, so instances come only from bind; it stores references without checking them and
   * relies on the null checks in bind.
   */
  private BadgeDetailBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull ImageView btnClose, @NonNull FrameLayout container, @NonNull CircleImageView ivProfileAvatar, @NonNull TextView greetingText, @NonNull ImageView rotatingLogo, @NonNull ProgressBar progressBar, @NonNull TranslatableCompatTextView unlockedNewText, @NonNull ImageView ivBadgeIcon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull WebView descriptionWebView, @NonNull RecyclerView rvTags, @NonNull View dividerAdditionalContentTop, @NonNull LinearLayout additionalContent, @NonNull ImageView ivPdfIcon, @NonNull TextView pdfTitle, @NonNull UnlockedUsersBinding unlockedUsers, @NonNull MotionLayout motionContainer) {
    this.rootView = rootView;
    this.background = background;
    this.btnClose = btnClose;
    this.container = container;
    this.ivProfileAvatar = ivProfileAvatar;
    this.greetingText = greetingText;
    this.rotatingLogo = rotatingLogo;
    this.progressBar = progressBar;
    this.unlockedNewText = unlockedNewText;
    this.ivBadgeIcon = ivBadgeIcon;
    this.title = title;
    this.subtitle = subtitle;
    this.descriptionWebView = descriptionWebView;
    this.rvTags = rvTags;
    this.dividerAdditionalContentTop = dividerAdditionalContentTop;
    this.additionalContent = additionalContent;
    this.ivPdfIcon = ivPdfIcon;
    this.pdfTitle = pdfTitle;
    this.unlockedUsers = unlockedUsers;
    this.motionContainer = motionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: it inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_badge_detail, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup here throws on its own rather than breaking out of a labeled block. id is still
    // reassigned before every lookup so that getResourceName names the view that failed.
    int id;
    id = R.id.background;
    // findChildViewById is generic over the target type, so a view with this id but an
    // incompatible class fails with ClassCastException at the assignment instead of yielding null.
    View background = ViewBindings.findChildViewById(rootView, id);
    if (background == null) {
      // getResourceName turns the integer id into its package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnClose;
    ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivProfileAvatar;
    CircleImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
    if (ivProfileAvatar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.greetingText;
    TextView greetingText = ViewBindings.findChildViewById(rootView, id);
    if (greetingText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rotatingLogo;
    ImageView rotatingLogo = ViewBindings.findChildViewById(rootView, id);
    if (rotatingLogo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.unlockedNewText;
    TranslatableCompatTextView unlockedNewText = ViewBindings.findChildViewById(rootView, id);
    if (unlockedNewText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivBadgeIcon;
    ImageView ivBadgeIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivBadgeIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.descriptionWebView;
    WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
    if (descriptionWebView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.rvTags;
    RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
    if (rvTags == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.dividerAdditionalContentTop;
    View dividerAdditionalContentTop = ViewBindings.findChildViewById(rootView, id);
    if (dividerAdditionalContentTop == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.additionalContent;
    LinearLayout additionalContent = ViewBindings.findChildViewById(rootView, id);
    if (additionalContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.ivPdfIcon;
    ImageView ivPdfIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivPdfIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.pdfTitle;
    TextView pdfTitle = ViewBindings.findChildViewById(rootView, id);
    if (pdfTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.unlockedUsers;
    View unlockedUsersView = ViewBindings.findChildViewById(rootView, id);
    if (unlockedUsersView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Whatever UnlockedUsersBinding.bind throws propagates from this call, before motionContainer
    // is checked.
    UnlockedUsersBinding unlockedUsers = UnlockedUsersBinding.bind(unlockedUsersView);
    id = R.id.motionContainer;
    MotionLayout motionContainer = ViewBindings.findChildViewById(rootView, id);
    if (motionContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Reached only after all nineteen lookups succeeded; the cast requires the root given to bind
    // to be a FrameLayout.
    return new BadgeDetailBinding((FrameLayout) rootView, background, btnClose, container, ivProfileAvatar, greetingText, rotatingLogo, progressBar, unlockedNewText, ivBadgeIcon, title, subtitle, descriptionWebView, rvTags, dividerAdditionalContentTop, additionalContent, ivPdfIcon, pdfTitle, unlockedUsers, motionContainer);
  }
}
