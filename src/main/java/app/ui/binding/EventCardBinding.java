/*
 * Wraps an already inflated event card view whose root is a ConstraintLayout. It gives typed
 * access to the flActions area, the avatar, cover, more and play images, and the message, name and
 * time texts. There is no inflate method, so the caller inflates the layout itself and passes the
 * root to bind, which throws if any of the eight children is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

public final class EventCardBinding implements ViewBinding {
    public final ConstraintLayout flActions;
    public final ShapeableImageView ivAvatar;
    public final ImageView ivEventCover;
    public final ImageView ivMore;
    public final ImageView ivPlay;
    private final ConstraintLayout rootView;
    public final TextView tvEventMessage;
    public final TextView tvEventName;
    public final TextView tvEventTime;

    /**
     * Parameter tvMessage is stored in tvEventMessage. The three TextView parameters share a type,
     * so their order is checked only by position.
     */
    private EventCardBinding(ConstraintLayout rootView, ConstraintLayout flActions, ShapeableImageView ivAvatar, ImageView ivEventCover, ImageView ivMore, ImageView ivPlay, TextView tvMessage, TextView tvEventName, TextView tvEventTime) {
        this.rootView = rootView;
        this.flActions = flActions;
        this.ivAvatar = ivAvatar;
        this.ivEventCover = ivEventCover;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.tvEventMessage = tvMessage;
        this.tvEventName = tvEventName;
        this.tvEventTime = tvEventTime;
    }

    /**
     * Resolves eight children in the order flActions, ivAvatar, ivEventCover, ivMore, ivPlay,
     * tvEventMessage, tvEventName, tvEventTime. id trails the current lookup, so the final throw
     * names the first one missing. For example, a card lacking ivPlay fails with the resource name
     * of ivPlay, and tvEventMessage and the later ids are never checked.
     */
    public static EventCardBinding bind(View view) {
        int id = R.id.flActions;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.flActions);
        if (constraintLayout != null) {
            id = R.id.ivAvatar;
            // ivAvatar must be a ShapeableImageView. A plain ImageView under that id fails this
            // cast with ClassCastException before the null check runs.
            ShapeableImageView premiumImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.ivAvatar);
            if (premiumImageView != null) {
                id = R.id.ivEventCover;
                ImageView ivEventCover = (ImageView) ViewBindings.findChildViewById(view, R.id.ivEventCover);
                if (ivEventCover != null) {
                    id = R.id.ivMore;
                    ImageView moreImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivMore);
                    if (moreImageView != null) {
                        id = R.id.ivPlay;
                        ImageView playImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPlay);
                        if (playImageView != null) {
                            id = R.id.tvEventMessage;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvEventMessage);
                            if (textView != null) {
                                id = R.id.tvEventName;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvEventName);
                                if (textView2 != null) {
                                    id = R.id.tvEventTime;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvEventTime);
                                    if (textView3 != null) {
                                        // The view passed in is cast to ConstraintLayout to serve
                                        // as root. flActions is a separate ConstraintLayout found
                                        // beneath it.
                                        return new EventCardBinding((ConstraintLayout) view, constraintLayout, premiumImageView, ivEventCover, moreImageView, playImageView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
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
