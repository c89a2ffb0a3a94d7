/*
 * Resolves the 32 child views of the sheet_create_todo layout once, so code driving the sheet can
 * reach its texts, inputs, chips, switch, progress and contact views through typed final fields.
 * The three inflate overloads differ only in whether and where the new view is attached, and all
 * of them finish in bind. bind looks each id up in a fixed order and stops at the first one that
 * is absent; otherwise it passes every result plus the root to the private constructor. Instances
 * therefore exist only when every listed view was found and the root is a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet create todo (layout sheet_create_todo).
 */
public final class SheetCreateTodoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the given root to LinearLayout, so a
   * layout whose top element is of another class fails with ClassCastException even after all 32
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReminderTitle;

  @NonNull
  public final TextView tvActionThemeHint;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final TextView tvRelatedPerson;

  @NonNull
  public final TextView tvAddContact;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final ChipGroup cgActionTheme;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final TorveFenTextInputLayout tilTitle;

  @NonNull
  public final TorveFenTextInputLayout tilDescription;

  @NonNull
  public final TorveFenTextInputLayout tilDate;

  @NonNull
  public final TorveFenTextInputLayout tilTime;

  @NonNull
  public final SwitchCompat switchReminder;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final CardView cvTargetContact;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout llReminder;

  @NonNull
  public final LinearLayout llTargetContact;

  @NonNull
  public final ImageView ivClearContact;

  @NonNull
  public final ImageView ivContactAvatar;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final HorizontalScrollView svActionTheme;

  /**
   * Arguments are positional and many share a type, for example twelve TextView parameters.
   * Swapping two of them still compiles but wires each field to the other's view, so this list and
   * the call at the end of bind must keep the same order.
   */
  private SheetCreateTodoBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollContainer, @NonNull TextView tvTitle, @NonNull TextView tvSave, @NonNull TextView tvCancel, @NonNull TextView tvReminderTitle, @NonNull TextView tvActionThemeHint, @NonNull TextView tvDescriptionLabel, @NonNull TextView tvRelatedPerson, @NonNull TextView tvAddContact, @NonNull TextView tvRemindMe, @NonNull TextView tvSelectDate, @NonNull TextView tvSelectTime, @NonNull ChipGroup cgActionTheme, @NonNull EditText etTitle, @NonNull EditText etDescription, @NonNull EditText etDate, @NonNull EditText etTime, @NonNull TorveFenTextInputLayout tilTitle, @NonNull TorveFenTextInputLayout tilDescription, @NonNull TorveFenTextInputLayout tilDate, @NonNull TorveFenTextInputLayout tilTime, @NonNull SwitchCompat switchReminder, @NonNull FrameLayout flProgress, @NonNull CardView cvTargetContact, @NonNull ProgressBar progressBar, @NonNull LinearLayout llReminder, @NonNull LinearLayout llTargetContact, @NonNull ImageView ivClearContact, @NonNull ImageView ivContactAvatar, @NonNull ImageView ivFavorite, @NonNull TextView tvContactName, @NonNull HorizontalScrollView svActionTheme) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.tvTitle = tvTitle;
    this.tvSave = tvSave;
    this.tvCancel = tvCancel;
    this.tvReminderTitle = tvReminderTitle;
    this.tvActionThemeHint = tvActionThemeHint;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvRelatedPerson = tvRelatedPerson;
    this.tvAddContact = tvAddContact;
    this.tvRemindMe = tvRemindMe;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectTime = tvSelectTime;
    this.cgActionTheme = cgActionTheme;
    this.etTitle = etTitle;
    this.etDescription = etDescription;
    this.etDate = etDate;
    this.etTime = etTime;
    this.tilTitle = tilTitle;
    this.tilDescription = tilDescription;
    this.tilDate = tilDate;
    this.tilTime = tilTime;
    this.switchReminder = switchReminder;
    this.flProgress = flProgress;
    this.cvTargetContact = cvTargetContact;
    this.progressBar = progressBar;
    this.llReminder = llReminder;
    this.llTargetContact = llTargetContact;
    this.ivClearContact = ivClearContact;
    this.ivContactAvatar = ivContactAvatar;
    this.ivFavorite = ivFavorite;
    this.tvContactName = tvContactName;
    this.svActionTheme = svActionTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, typed more narrowly than the ViewBinding method
    // it overrides, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SheetCreateTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout width and height attributes are not turned into layout
    // params at inflation. A later addView then supplies the container's defaults instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCreateTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the sheet's own root rather
    // than the parent. A true attachToParent is handled by addView and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sheet_create_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static SheetCreateTodoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null, because the three-argument overload calls addView on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SheetCreateTodoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after the labeled block, so the exception
    // message always names the lookup that broke out.
    int id;
    missingId: {
      id = R.id.scrollContainer;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. An id that matches a view of another class throws ClassCastException here
      // instead of reaching the NullPointerException below.
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The header texts come early in the order. With tvSave and etTitle both absent, the block
      // exits at tvSave, and etTitle is reported only on a later bind once tvSave exists.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvReminderTitle;
      TextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTitle == null) {
        break missingId;
      }

      id = R.id.tvActionThemeHint;
      TextView tvActionThemeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionThemeHint == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      TextView tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvRelatedPerson;
      TextView tvRelatedPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedPerson == null) {
        break missingId;
      }

      id = R.id.tvAddContact;
      TextView tvAddContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tvRemindMe;
      TextView tvRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tvSelectTime;
      TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.cgActionTheme;
      ChipGroup cgActionTheme = ViewBindings.findChildViewById(rootView, id);
      if (cgActionTheme == null) {
        break missingId;
      }

      id = R.id.etTitle;
      // If an id occurs more than once below the root, the lookup returns the first match while
      // walking the root's children in order, so only that view is bound.
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etTime;
      EditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.tilTitle;
      // The four TorveFenTextInputLayout lookups follow the four EditText lookups, so a tree
      // missing both etDate and tilDate reports etDate.
      TorveFenTextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      id = R.id.tilDescription;
      TorveFenTextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TorveFenTextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tilTime;
      TorveFenTextInputLayout tilTime = ViewBindings.findChildViewById(rootView, id);
      if (tilTime == null) {
        break missingId;
      }

      id = R.id.switchReminder;
      // switchReminder must be a SwitchCompat or a subclass; a framework Switch under this id
      // fails the generic cast.
      SwitchCompat switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.flProgress;
      // flProgress and progressBar are separate lookups with cvTargetContact between them, so
      // which of the three gets named depends on this order, not on nesting in the layout.
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.cvTargetContact;
      CardView cvTargetContact = ViewBindings.findChildViewById(rootView, id);
      if (cvTargetContact == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.llReminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      id = R.id.llTargetContact;
      // Each child lookup searches every child of the root and their descendants, so views nested
      // inside scrollContainer or another container are still found by id alone.
      LinearLayout llTargetContact = ViewBindings.findChildViewById(rootView, id);
      if (llTargetContact == null) {
        break missingId;
      }

      id = R.id.ivClearContact;
      ImageView ivClearContact = ViewBindings.findChildViewById(rootView, id);
      if (ivClearContact == null) {
        break missingId;
      }

      id = R.id.ivContactAvatar;
      ImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.svActionTheme;
      // svActionTheme is the last of 32 checks, so a message naming it means every earlier view
      // was found.
      HorizontalScrollView svActionTheme = ViewBindings.findChildViewById(rootView, id);
      if (svActionTheme == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast only here,
      // after every child lookup has passed.
      return new SheetCreateTodoBinding((LinearLayout) rootView, scrollContainer, tvTitle, tvSave, tvCancel, tvReminderTitle, tvActionThemeHint, tvDescriptionLabel, tvRelatedPerson, tvAddContact, tvRemindMe, tvSelectDate, tvSelectTime, cgActionTheme, etTitle, etDescription, etDate, etTime, tilTitle, tilDescription, tilDate, tilTime, switchReminder, flProgress, cvTargetContact, progressBar, llReminder, llTargetContact, ivClearContact, ivContactAvatar, ivFavorite, tvContactName, svActionTheme);
    }
    // getResourceName yields the full package:type/entry form of the failed id, and the
    // NullPointerException carries it, so a crash log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
