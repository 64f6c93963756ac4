/*
 * When a system UI visibility change leaves the fullscreen flag cleared, asks the activity to
 * restore fullscreen; changes that keep the flag set are ignored.
 */
package garrino.radionetwork.com.ua;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	final MainActivity activity;

	UiVisibilityListener(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onSystemUiVisibilityChange(final int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			activity.restoreFullscreen();
		}
	}
}
