/*
 * Holds typed references to the four child views of the item_communication_method_input layout,
 * whose root is a LinearLayout. inflate builds the layout and passes it to bind. bind looks up
 * each required child by id and builds the binding only when all of them are found; otherwise it
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;

public final class CommunicationMethodInputBinding implements ViewBinding {
    public final TextInputEditText etValue;
    private final LinearLayout rootView;
    public final TorveFenTextInputLayout tilValue;
    public final TextView tvHelperText;
    public final TextView tvHint;

    private CommunicationMethodInputBinding(LinearLayout rootView, TextInputEditText etValue, TorveFenTextInputLayout tilValue, TextView tvHelperText, TextView tvHint) {
        this.rootView = rootView;
        this.etValue = etValue;
        this.tilValue = tilValue;
        this.tvHelperText = tvHelperText;
        this.tvHint = tvHint;
    }

    /**
     * Looks children up in a fixed order: etValue, tilValue, tvHelperText, tvHint. id is
     * reassigned before each lookup, so when one returns null the throw below reports that id. For
     * example, if etValue and tilValue resolve but tvHelperText does not, the message ends in the
     * resource name of tvHelperText. The cast of the root to LinearLayout throws
     * ClassCastException if the view has any other type.
     */
    public static CommunicationMethodInputBinding bind(View view) {
        int id = R.id.etValue;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.etValue);
        if (textInputEditText != null) {
            id = R.id.tilValue;
            TorveFenTextInputLayout torveFenTextInputLayout = (TorveFenTextInputLayout) ViewBindings.findChildViewById(view, R.id.tilValue);
            if (torveFenTextInputLayout != null) {
                id = R.id.tvHelperText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvHelperText);
                if (textView != null) {
                    id = R.id.tvHint;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvHint);
                    if (textView2 != null) {
                        return new CommunicationMethodInputBinding((LinearLayout) view, textInputEditText, torveFenTextInputLayout, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is inflated with attachToRoot false, so viewGroup only supplies layout params. It
     * is added by hand when z is true, which means z true needs a non-null viewGroup.
     */
    public static CommunicationMethodInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.item_communication_method_input, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
