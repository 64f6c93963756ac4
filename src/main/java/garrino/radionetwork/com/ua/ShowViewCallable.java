/*
 * Makes the activity's video frame visible when called, undoing the INVISIBLE state
 * HideViewCallable sets; returns null.
 */
package garrino.radionetwork.com.ua;

import android.view.View;

import java.util.concurrent.Callable;

class ShowViewCallable implements Callable<Void> {

	final MainActivity.VideoFrameController owner;

	ShowViewCallable(final MainActivity.VideoFrameController owner) {
		super();
		this.owner = owner;
	}

	public Void call() {
		owner.activity.videoFrame.setVisibility(View.VISIBLE);
		return null;
	}
}
