/*
 * A RelativeLayout subclass with no added behavior; each of its three constructors passes its
 * arguments straight to the matching RelativeLayout constructor.
 */
package com.norlanex.mdt.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context)
    {
        super(context);
    }

    /**
     * Android's layout inflater calls this two-argument form when the view is declared in XML.
     */
    public MediaView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public MediaView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
    }
}
