// Stand-in for Agora RTC (a plain video-engine stand-in); see README.
package io.agora.rtc.video;

import android.view.View;

/** Stand-in for Agora RTC's VideoCanvas: which view shows whose video, and how; see README. */
public class VideoCanvas {

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
