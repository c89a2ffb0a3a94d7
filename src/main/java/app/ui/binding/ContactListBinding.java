/*
 * Gives typed access to the contact list screen's views under a LinearLayout root: a toolbar, a
 * search view, two chips, the contact RecyclerView, a no-result text, a nested empty-state binding
 * and an add button. Only the three-argument inflate exists; it inflates the layout and hands the
 * root to bind. bind resolves ids in field order. The empty view is found by id and bound through
 * EmptyContactsBinding.bind before fabAddContact is checked, so that nested bind has already run
 * even when fabAddContact is later reported missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of the contact list (layout fragment_contact_list).
 */
public final class ContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TorveFenSearchView searchView;

  @NonNull
  public final Chip chipLabels;

  @NonNull
  public final Chip chipTypes;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvNoResult;

  /**
   * A nested binding over the view with id emptyView, giving access to that view's own children.
   */
  @NonNull
  public final EmptyContactsBinding emptyView;

  @NonNull
  public final FloatingActionButton fabAddContact;

  /**
   * Private, so each field is set once, only after bind has resolved all eight entries.
   */
  private ContactListBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TorveFenSearchView searchView, @NonNull Chip chipLabels, @NonNull Chip chipTypes,
      @NonNull RecyclerView rvContacts, @NonNull TextView tvNoResult,
      @NonNull EmptyContactsBinding emptyView, @NonNull FloatingActionButton fabAddContact) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.chipLabels = chipLabels;
    this.chipTypes = chipTypes;
    this.rvContacts = rvContacts;
    this.tvNoResult = tvNoResult;
    this.emptyView = emptyView;
    this.fabAddContact = fabAddContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. Callers wanting a detached view pass a null parent and false.
   */
  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than parent is returned; parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks here with id naming the view just sought. If toolbar is absent,
    // nothing after it is looked up.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.chipLabels;
      Chip chipLabels = ViewBindings.findChildViewById(rootView, id);
      if (chipLabels == null) {
        break missingId;
      }

      id = R.id.chipTypes;
      Chip chipTypes = ViewBindings.findChildViewById(rootView, id);
      if (chipTypes == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyView_ == null) {
        break missingId;
      }
      // Reached only if the emptyView view exists. Anything EmptyContactsBinding.bind throws
      // leaves this method directly, before the fabAddContact lookup.
      EmptyContactsBinding emptyView = EmptyContactsBinding.bind(emptyView_);

      id = R.id.fabAddContact;
      FloatingActionButton fabAddContact = ViewBindings.findChildViewById(rootView, id);
      if (fabAddContact == null) {
        break missingId;
      }

      // All eight entries were found. The root must be a LinearLayout for the cast.
      return new ContactListBinding((LinearLayout) rootView, toolbar, searchView, chipLabels,
          chipTypes, rvContacts, tvNoResult, emptyView, fabAddContact);
    }
    // Turns the first missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
