/*
 * Makes the activity's video frame invisible when called; INVISIBLE keeps the frame's layout
 * space, unlike GONE. Returns null.
 */
package garrino.radionetwork.com.ua;

import android.view.View;

import java.util.concurrent.Callable;

class HideViewCallable implements Callable<Void> {

	final MainActivity.VideoFrameController owner;

	HideViewCallable(final MainActivity.VideoFrameController owner) {
		super();
		this.owner = owner;
	}

	public Void call() {
		owner.activity.videoFrame.setVisibility(View.INVISIBLE);
		return null;
	}
}
