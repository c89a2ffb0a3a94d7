/*
 * Holds the thirteen views of a tag picker inside a LinearLayout root, among them a text field, a
 * RecyclerView and two buttons. bind is the only way in. It finds the ids one after another,
 * leaves the labelled block at the first null and throws a NullPointerException naming that id.
 * Only when all thirteen are found does it cast the root and call the private constructor. getRoot
 * then returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

public final class ItemTagsSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by id below the root; it is a separate object from rootView.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TranslatableCompatTextView title;

  /**
   * Typed as TranslatableCompatEditText, so the layout must declare that class or a subclass under
   * search.
   */
  @NonNull
  public final TranslatableCompatEditText search;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final LinearLayout noTagsContainer;

  /**
   * Typed as a FrameLayout, not a check-box widget, so the layout must place a FrameLayout or a
   * subclass under noTagsCheckbox.
   */
  @NonNull
  public final FrameLayout noTagsCheckbox;

  @NonNull
  public final ImageView noTagsCheckIcon;

  @NonNull
  public final TranslatableCompatTextView noTagsTitle;

  /**
   * Only the RecyclerView is bound here; its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView tagsRecycler;

  @NonNull
  public final TranslatableMaterialButton buttonSeeAll;

  @NonNull
  public final TranslatableMaterialButton buttonDone;

  /**
   * Private, so every instance comes from bind, where each argument has passed a null check.
   */
  private ItemTagsSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView closeButton, @NonNull TranslatableCompatTextView title, @NonNull TranslatableCompatEditText search, @NonNull ImageView clearSearchIcon, @NonNull LinearLayout noTagsContainer, @NonNull FrameLayout noTagsCheckbox, @NonNull ImageView noTagsCheckIcon, @NonNull TranslatableCompatTextView noTagsTitle, @NonNull RecyclerView tagsRecycler, @NonNull TranslatableMaterialButton buttonSeeAll, @NonNull TranslatableMaterialButton buttonDone) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.closeButton = closeButton;
    this.title = title;
    this.search = search;
    this.clearSearchIcon = clearSearchIcon;
    this.noTagsContainer = noTagsContainer;
    this.noTagsCheckbox = noTagsCheckbox;
    this.noTagsCheckIcon = noTagsCheckIcon;
    this.noTagsTitle = noTagsTitle;
    this.tagsRecycler = tagsRecycler;
    this.buttonSeeAll = buttonSeeAll;
    this.buttonDone = buttonDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The order of the checks sets which id is reported: with both noTagsTitle and buttonDone
   * absent, only noTagsTitle is named, because the later lookups never run.
   */
  @NonNull
  public static ItemTagsSelectorBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // findChildViewById searches below rootView's children and returns null when rootView is not
      // a ViewGroup; its result is cast unchecked, so a view of another class under this id throws
      // ClassCastException here.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.search;
      TranslatableCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.clearSearchIcon;
      ImageView clearSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.noTagsContainer;
      // noTagsContainer and contentContainer are both LinearLayout, so one with a wrong class
      // fails the same way as described at contentContainer.
      LinearLayout noTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noTagsContainer == null) {
        break missingId;
      }

      id = R.id.noTagsCheckbox;
      FrameLayout noTagsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noTagsCheckbox == null) {
        break missingId;
      }

      id = R.id.noTagsCheckIcon;
      ImageView noTagsCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (noTagsCheckIcon == null) {
        break missingId;
      }

      id = R.id.noTagsTitle;
      TranslatableCompatTextView noTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTagsTitle == null) {
        break missingId;
      }

      id = R.id.tagsRecycler;
      // Must be an androidx RecyclerView or a subclass; the lookup's unchecked cast to this type
      // fails for a different list view class.
      RecyclerView tagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecycler == null) {
        break missingId;
      }

      id = R.id.buttonSeeAll;
      TranslatableMaterialButton buttonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeAll == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      // Last check: once buttonDone is found, all twelve child references are non-null.
      TranslatableMaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // The argument order must match the constructor; several arguments share types (three
      // ImageView, two LinearLayout, two TranslatableCompatTextView, two buttons), so a swap among
      // them compiles.
      return new ItemTagsSelectorBinding((LinearLayout) rootView, contentContainer, closeButton, title, search, clearSearchIcon, noTagsContainer, noTagsCheckbox, noTagsCheckIcon, noTagsTitle, tagsRecycler, buttonSeeAll, buttonDone);
    }
    // id still holds the value set before the failed lookup, so the message carries a full
    // resource name ending in, for example, id/tagsRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
