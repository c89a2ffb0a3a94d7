/*
 * Wraps an already-built item view whose root is a ConstraintLayout and exposes five of its
 * children: a Guideline, two ShapeableImageViews and two TextViews. Only bind is offered, so the
 * caller inflates the layout and passes the root in. bind checks the ids in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

public final class ContactItemBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline guideline;

    /**
     * Field names differ from the layout ids: avatar is ivAvatar, favorite is ivFavorite, name is
     * tvContactName and type is tvContactType.
     */
    public final ShapeableImageView avatar;

    public final ShapeableImageView favorite;

    public final TextView name;

    public final TextView type;

    private ContactItemBinding2(
            ConstraintLayout rootView,
            Guideline guideline,
            ShapeableImageView avatar,
            ShapeableImageView favorite,
            TextView name,
            TextView type) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.avatar = avatar;
        this.favorite = favorite;
        this.name = name;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContactItemBinding2 bind(View rootView) {
        // Leaves the block at the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.guideline;
            // The explicit cast runs before the null check, so a view of the wrong class under
            // this id throws ClassCastException; a null result passes through the cast and is
            // caught below.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ShapeableImageView favorite = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (favorite == null) {
                break missingId;
            }

            id = R.id.tvContactName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvContactType;
            TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout for this cast to succeed.
            return new ContactItemBinding2((ConstraintLayout) rootView, guideline, avatar, favorite, name, type);
        }
        // id still holds the last value assigned, which is the id whose lookup returned null; with
        // ivFavorite absent, for example, the message ends in id/ivFavorite.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
