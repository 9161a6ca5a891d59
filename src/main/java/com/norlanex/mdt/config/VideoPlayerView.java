package com.norlanex.mdt.config;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }
}
