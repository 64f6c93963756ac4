/*
 * Rounds the given bounds up to whole pixels and passes them to the owner's boundsHandler; only
 * when setBounds returns true does it size and place the video frame to them and return true,
 * otherwise the frame is left as it was and false is returned. Example: left 10.2 and width 99.1
 * become margin 11 and width 100.
 */
package garrino.radionetwork.com.ua;

import android.widget.FrameLayout;

import java.util.concurrent.Callable;

class PlaceFrameCallable implements Callable<Boolean> {

	final MainActivity.VideoFrameController owner;
	final float left;
	final float top;
	final float width;
	final float height;

	PlaceFrameCallable(final MainActivity.VideoFrameController owner, final float left,
			final float top, final float width, final float height) {
		super();
		this.owner = owner;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public Boolean call() {
		boolean output = false;
		if (owner.boundsHandler.setBounds((int) Math.ceil(left), (int) Math.ceil(top), (int) Math.ceil(width),
				(int) Math.ceil(height))) {
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.ceil(width),
					(int) Math.ceil(height));
			params.leftMargin = (int) Math.ceil(left);
			params.topMargin = (int) Math.ceil(top);
			owner.activity.videoFrame.setLayoutParams(params);
			output = true;
		}
		return output;
	}
}
