/*
 * Sizes both video surfaces to the given width and height, rounded up, and centers them in the
 * video frame, returning true. Example: a frame 1081 wide and width 800 give (1081 - 800) / 2 =
 * 140.5, so a left margin of 141; a frame narrower than the width gives a negative margin.
 */
package garrino.radionetwork.com.ua;

import android.widget.RelativeLayout;

import java.util.concurrent.Callable;

class CenterLayoutCallable implements Callable<Boolean> {

	final MainActivity.VideoFrameController owner;
	final float width;
	final float height;

	CenterLayoutCallable(final MainActivity.VideoFrameController owner, final float width,
			final float height) {
		super();
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	public Boolean call() {
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) Math.ceil(width), (int) Math.ceil(height));
		params.leftMargin = (int) Math
				.ceil((owner.activity.videoFrame.getWidth() - width) / 2);
		params.topMargin = (int) Math
				.ceil((owner.activity.videoFrame.getHeight() - height) / 2);
		owner.activity.primarySurface.setLayoutParams(params);
		owner.activity.secondarySurface.setLayoutParams(params);
		return true;
	}
}
