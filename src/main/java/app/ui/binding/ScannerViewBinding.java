/*
 * Binds the scanner view layout, a merge of a PreviewView and a ScannerOverlayView, to the
 * ViewGroup it is merged into. inflate attaches the layout's children directly to the supplied
 * parent and then calls bind on that parent. The binding's root is therefore the parent itself,
 * not a new view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleScanner.scanner.ScannerOverlayView;

public final class ScannerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ScannerOverlayView overlayView;

  @NonNull
  public final PreviewView previewView;

  private ScannerViewBinding(@NonNull View rootView, @NonNull ScannerOverlayView overlayView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a <merge> root, so it is always inflated into the given parent.
  @NonNull
  public static ScannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite @NonNull, since the annotation alone does not stop a null argument
    // at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout needs because it has no
    // root view of its own.
    inflater.inflate(R.layout.view_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static ScannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlayView;
      ScannerOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // No cast here: rootView stays a plain View, matching the type getRoot returns.
      return new ScannerViewBinding(rootView, overlayView, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
