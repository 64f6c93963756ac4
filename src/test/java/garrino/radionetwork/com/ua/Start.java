/*
 * Launches MainActivity through its full start-up under Robolectric and prints the portal URL it
 * loaded, the class behind each JavaScript bridge, whether the web view and video frame are shown,
 * the frame's surface count, the fullscreen flag and the player list with the current choice.
 */
package garrino.radionetwork.com.ua;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Not a test: README's start command runs it to launch the app in Robolectric, its host here, and
 * print what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ShadowWebView web = shadowOf(activity.webView);
		// Read right after setup, so it reflects the fullscreen request made in onCreate.
		final int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		System.out.println("Portal page loaded: " + web.getLastLoadedUrl());
		System.out.println("Bridges: VideoFrame=" + web.getJavascriptInterface("VideoFrame").getClass().getSimpleName()
				+ ", Android=" + web.getJavascriptInterface("Android").getClass().getSimpleName());
		System.out.println("Web view shown: " + (activity.webView.getVisibility() == View.VISIBLE)
				+ "; video frame shown: " + (activity.videoFrame.getVisibility() == View.VISIBLE)
				+ " with " + activity.videoFrame.getChildCount() + " surfaces");
		System.out.println("Fullscreen: " + ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0)
				+ "; players: " + String.join(", ", activity.players) + " (current: " + activity.currentPlayer + ")");
	}
}
