/*
 * Small working replacement for dkplayer's IjkPlayer (its IJK module is not served), written from
 * the project's calls: VideoView<IjkPlayer> needs the type; playing is handed on to dkplayer's own
 * AndroidMediaPlayer.
 */
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {
    public IjkPlayer(Context context) {
        super(context);
    }
}
