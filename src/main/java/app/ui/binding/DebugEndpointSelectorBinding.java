/*
 * Binds the views of the debug endpoint selector layout, a LinearLayout root holding a Button, a
 * ListView and an EditText, into one object of non-null references. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up each child by ID and either returns a
 * complete binding or throws a NullPointerException naming the first missing ID. Callers keep the
 * returned object and read its public fields instead of repeating lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class DebugEndpointSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ListView endpointList;

  @NonNull
  public final EditText etHost;

  private DebugEndpointSelectorBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ListView endpointList, @NonNull EditText etHost) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.endpointList = endpointList;
    this.etHost = etHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugEndpointSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is left to
    // the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_endpoint_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugEndpointSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.endpoint_list;
      ListView endpointList = ViewBindings.findChildViewById(rootView, id);
      if (endpointList == null) {
        break missingId;
      }

      id = R.id.et_host;
      EditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      return new DebugEndpointSelectorBinding((LinearLayout) rootView, btnSave, endpointList,
          etHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
