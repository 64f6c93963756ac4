/*
 * Keeps the screen on while this surface is shown and passes the holder to the activity's player
 * as the screen surface, with true on creation and false on destruction; size changes are ignored.
 */
package garrino.radionetwork.com.ua;

import android.view.SurfaceHolder;

class ScreenSurfaceCallback implements SurfaceHolder.Callback {

	final MainActivity activity;

	ScreenSurfaceCallback(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
	}

	public void surfaceCreated(final SurfaceHolder holder) {
		holder.setKeepScreenOn(true);
		activity.player.setScreenSurface(holder, true);
	}

	public void surfaceDestroyed(final SurfaceHolder holder) {
		activity.player.setScreenSurface(holder, false);
	}
}
