package garrino.radionetwork.com.ua;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Plays the portal's video on the surfaces that the activity hands it.
 */
class Player {

	final MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * The holder shows the video while attached; detached, the player has no display.
	 */
	void setVideoSurface(final SurfaceHolder holder, final boolean attached) {
		// A null display detaches the player from the destroyed surface.
		mediaPlayer.setDisplay(attached ? holder : null);
	}

	/**
	 * Keeps the screen on while playing only while the screen surface exists.
	 */
	void setScreenSurface(final SurfaceHolder holder, final boolean created) {
		mediaPlayer.setScreenOnWhilePlaying(created);
	}

	/**
	 * The page's video bounds: an empty rectangle is refused.
	 */
	boolean setBounds(final int left, final int top, final int width, final int height) {
		// Only the size is checked: (5, 5, 100, 0) is refused, and left and top may be any value.
		return width > 0 && height > 0;
	}
}
