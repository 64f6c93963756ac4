/*
 * Passes the holder to the activity's player as the video surface, with true when it is created
 * and false when destroyed; format and size changes are ignored, and unlike the screen callback it
 * does not keep the screen on.
 */
package garrino.radionetwork.com.ua;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final MainActivity activity;

	VideoSurfaceCallback(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
	}

	public void surfaceCreated(final SurfaceHolder holder) {
		activity.player.setVideoSurface(holder, true);
	}

	public void surfaceDestroyed(final SurfaceHolder holder) {
		activity.player.setVideoSurface(holder, false);
	}
}
