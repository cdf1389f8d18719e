/*
 * Wraps one MediaPlayer made from a raw resource, with both channels at the given volume; callers
 * start it once or looping, then release it.
 */
package comp.android.speedBrain;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One sound from res/raw, played at a set volume.
 */
public class Music {
	public MediaPlayer player;

	public Music(Context context, int rawId, int volume) {
		player = MediaPlayer.create(context, rawId);
		player.setVolume(volume, volume);
	}

	public void Play() {
		player.start();
	}

	public void RepeatPlay() {
		player.setLooping(true);
		player.start();
	}

	public void release() {
		player.release();
	}
}
