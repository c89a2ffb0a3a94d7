/*
 * Gives typed access to the startDivider view and the title and value texts of a row whose root is
 * a ConstraintLayout. There is only bind, so the caller inflates the row itself. bind throws,
 * naming the first of the three ids it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;

public final class TitleValueRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View startDivider;
    public final TextView tvTitle;
    public final TextView tvValue;

    private TitleValueRowBinding(ConstraintLayout rootView, View view, TextView tvTitle, TextView tvValue) {
        this.rootView = rootView;
        this.startDivider = view;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    /**
     * Checks startDivider, tvTitle and tvValue in that order; if only tvValue is missing, id is
     * R.id.tvValue when the throw runs. startDivider is taken as a plain View, so a view of any
     * type under that id satisfies it.
     */
    public static TitleValueRowBinding bind(View view) {
        int id = R.id.startDivider;
        View viewFindViewById = ViewBindings.findChildViewById(view, R.id.startDivider);
        if (viewFindViewById != null) {
            id = R.id.tvTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (textView != null) {
                id = R.id.tvValue;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvValue);
                if (textView2 != null) {
                    return new TitleValueRowBinding((ConstraintLayout) view, viewFindViewById, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
