/*
 * Binds fragment_levels_grouped under a LinearLayout root: a toolbar, two text views, an info icon
 * and a RecyclerView of levels. Inflation and binding are separate steps, so the same bind can
 * wrap a root inflated here or one obtained elsewhere. bind resolves the five ids in a fixed order
 * and builds no binding when any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment levels grouped (layout fragment_levels_grouped).
 */
public final class FragmentLevelsGroupedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RecyclerView levelsList;

  private FragmentLevelsGroupedBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView nameText, @NonNull ImageView infoIcon, @NonNull RecyclerView levelsList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.nameText = nameText;
    this.infoIcon = infoIcon;
    this.levelsList = levelsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is neither attached nor given a container, which leaves its layout params to whatever
   * later adds it.
   */
  @NonNull
  public static FragmentLevelsGroupedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent helps the inflater produce layout params for the root. Attaching is a separate addView
   * call, so the returned root is the inflated view and not parent.
   */
  @NonNull
  public static FragmentLevelsGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_levels_grouped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentLevelsGroupedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A shortcut that always attaches. A null parent makes addView throw NullPointerException.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentLevelsGroupedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the view that was
    // missing. For example, with infoIcon absent the message names infoIcon and levelsList is
    // never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.levelsList;
      RecyclerView levelsList = ViewBindings.findChildViewById(rootView, id);
      if (levelsList == null) {
        break missingId;
      }

      // Reached only with all five views found. The LinearLayout cast assumes the layout's root
      // type.
      return new FragmentLevelsGroupedBinding((LinearLayout) rootView, toolbar, titleText, nameText, infoIcon, levelsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
