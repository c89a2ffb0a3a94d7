/*
 * Binds the badge details layout, rooted at a FrameLayout, to typed fields: an inner parent
 * container, the badge background, close button, badge icon with its lock background and lock
 * icon, title, subtitle, unlock time text, tags list, WebView, the PDF row and a nested
 * unlocked-users binding. There is no inflate helper, so callers pass an already inflated root to
 * bind. bind runs sixteen lookups in field order inside a labeled block and throws naming the
 * first absent id. The last lookup hands its view to UnlockedUsersBinding.bind.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class BadgeDetailsBinding implements ViewBinding {
  /**
   * This is the root that was passed to bind; it is distinct from flParentContainer, which is a
   * child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParentContainer;

  @NonNull
  public final View badgeBackground;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBadgeIcon;

  @NonNull
  public final ImageView ivBadgeLockBackground;

  @NonNull
  public final ImageView ivBadgeLockIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TranslatableCompatTextView unlockedAt;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View dividerAdditionalContentTop;

  @NonNull
  public final LinearLayout additionalContent;

  @NonNull
  public final ImageView ivPdfIcon;

  @NonNull
  public final TextView pdfTitle;

  /**
   * Child binding built from the view with id R.id.unlockedUsers; that view is not kept as a
   * separate field.
   */
  @NonNull
  public final UnlockedUsersBinding unlockedUsers;

  /**
   * Private, so only bind creates instances; it assigns the references as given.
   */
  private BadgeDetailsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flParentContainer, @NonNull View badgeBackground, @NonNull ImageView btnClose, @NonNull ImageView ivBadgeIcon, @NonNull ImageView ivBadgeLockBackground, @NonNull ImageView ivBadgeLockIcon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TranslatableCompatTextView unlockedAt, @NonNull RecyclerView rvTags, @NonNull WebView webView, @NonNull View dividerAdditionalContentTop, @NonNull LinearLayout additionalContent, @NonNull ImageView ivPdfIcon, @NonNull TextView pdfTitle, @NonNull UnlockedUsersBinding unlockedUsers) {
    this.rootView = rootView;
    this.flParentContainer = flParentContainer;
    this.badgeBackground = badgeBackground;
    this.btnClose = btnClose;
    this.ivBadgeIcon = ivBadgeIcon;
    this.ivBadgeLockBackground = ivBadgeLockBackground;
    this.ivBadgeLockIcon = ivBadgeLockIcon;
    this.title = title;
    this.subtitle = subtitle;
    this.unlockedAt = unlockedAt;
    this.rvTags = rvTags;
    this.webView = webView;
    this.dividerAdditionalContentTop = dividerAdditionalContentTop;
    this.additionalContent = additionalContent;
    this.ivPdfIcon = ivPdfIcon;
    this.pdfTitle = pdfTitle;
    this.unlockedUsers = unlockedUsers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and leaves id at the failing lookup. For example, if
    // ivBadgeLockIcon is missing, the five earlier lookups succeeded, id holds
    // R.id.ivBadgeLockIcon, and the message names that id.
    missingId: {
      id = R.id.flParentContainer;
      FrameLayout flParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flParentContainer == null) {
        break missingId;
      }

      id = R.id.badgeBackground;
      View badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivBadgeIcon;
      ImageView ivBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeIcon == null) {
        break missingId;
      }

      id = R.id.ivBadgeLockBackground;
      ImageView ivBadgeLockBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLockBackground == null) {
        break missingId;
      }

      id = R.id.ivBadgeLockIcon;
      ImageView ivBadgeLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeLockIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.unlockedAt;
      TranslatableCompatTextView unlockedAt = ViewBindings.findChildViewById(rootView, id);
      if (unlockedAt == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.dividerAdditionalContentTop;
      View dividerAdditionalContentTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerAdditionalContentTop == null) {
        break missingId;
      }

      id = R.id.additionalContent;
      LinearLayout additionalContent = ViewBindings.findChildViewById(rootView, id);
      if (additionalContent == null) {
        break missingId;
      }

      id = R.id.ivPdfIcon;
      ImageView ivPdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfIcon == null) {
        break missingId;
      }

      id = R.id.pdfTitle;
      TextView pdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfTitle == null) {
        break missingId;
      }

      id = R.id.unlockedUsers;
      View unlockedUsersView = ViewBindings.findChildViewById(rootView, id);
      if (unlockedUsersView == null) {
        break missingId;
      }
      // Called only after the view was found, so the nested bind never receives null. Anything it
      // throws propagates unchanged instead of going through the missingId path.
      UnlockedUsersBinding unlockedUsers = UnlockedUsersBinding.bind(unlockedUsersView);

      // The cast requires the root to be a FrameLayout; otherwise it throws ClassCastException.
      return new BadgeDetailsBinding((FrameLayout) rootView, flParentContainer, badgeBackground, btnClose, ivBadgeIcon, ivBadgeLockBackground, ivBadgeLockIcon, title, subtitle, unlockedAt, rvTags, webView, dividerAdditionalContentTop, additionalContent, ivPdfIcon, pdfTitle, unlockedUsers);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
