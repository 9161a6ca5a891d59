/*
 * A RelativeLayout holding one small square image. The image is decoded from Base64 bitmap data
 * and sized to 15 dp, and its clicks go to a ClickListener built with this view.
 */
package com.norlanex.mdt.config;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class MarketAdView extends RelativeLayout {
    static String viewTag = "AdMarketView";

    public MarketAdView(Context context) {
        super(context);

        ImageView imageView = new ImageView(getContext());
        addView(imageView);

        // Converts 15 dp to pixels: densityDpi / 160 gives the scale, and adding 0.5 before the
        // int cast rounds. At 480 dpi that is 3.0 × 15 + 0.5 = 45.5, which becomes 45 px.
        int dps = (int) ((getContext().getResources().getDisplayMetrics().densityDpi / 160.0f) * 15.0f + 0.5f);
        imageView.getLayoutParams().width = dps;
        imageView.getLayoutParams().height = dps;

        byte[] decode = Base64.decode("", 0);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
        // Brought to the front so it draws above any children added to the layout later.
        imageView.bringToFront();
        imageView.setOnClickListener(new ClickListener(this));
    }
}
