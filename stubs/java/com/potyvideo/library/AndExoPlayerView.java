// Stand-in for the AndExoPlayer library (not served): a video player view usable from XML that
// keeps the source URL it is given and plays it in an android.widget.VideoView.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class AndExoPlayerView extends FrameLayout {

    private final VideoView videoView;
    private String source;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(String source) {
        this.source = source;
        videoView.setVideoURI(Uri.parse(source));
        // Playback always starts at once, and none of the library's own XML attributes are read.
        videoView.start();
    }

    public String getSource() {
        return source;
    }
}
