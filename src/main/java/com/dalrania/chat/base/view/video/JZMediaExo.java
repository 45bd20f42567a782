package com.dalrania.chat.base.view.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine for streamed videos (the players' URLs, through the video cache's proxy). It
 * plays on android.media.MediaPlayer, as Jzvd's own engine does.
 */
public class JZMediaExo extends JZMediaSystem {
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
