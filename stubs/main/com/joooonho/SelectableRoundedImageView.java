// Stand-in for com.joooonho:selectableroundedimageview (SelectableRoundedImageView), which is not
// available from Maven Central. A plain ImageView: the app only places and loads images into it;
// the corners are not rounded.
package com.joooonho;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SelectableRoundedImageView extends AppCompatImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
