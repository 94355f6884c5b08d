// Stand-in for IjkPlayer of DKPlayer's player-ijk module: ijkplayer's native decoder is not available
// here, so this player plays through Android's MediaPlayer (DKPlayer's AndroidMediaPlayer).
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {

    public IjkPlayer(Context context) {
        super(context);
    }
}
