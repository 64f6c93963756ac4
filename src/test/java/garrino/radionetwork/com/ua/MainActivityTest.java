/*
 * Robolectric tests that build MainActivity through its full start-up, drive its web client,
 * chrome client, receivers, JavaScript bridges, surface callbacks and menu key, then check what
 * the WebView last loaded, visibility, layout params, dialogs and MediaPlayer state. Page events
 * arrive as javascript: URLs, so several tests first load a plain URL as a marker: if it is still
 * the last load, no event followed.
 */
package garrino.radionetwork.com.ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Expected portal URL before the player name; the first player is native and the second html5.
	 */
	private static final String PORTAL = "http://localhost:8080/portal/?player=";

	private MainActivity activity;
	private ShadowWebView web;

	@Before
	public void start() {
		// setup runs onCreate through resume, so the receivers are registered and the portal is
		// already loaded when each test begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		web = shadowOf(activity.webView);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(final String action) {
		activity.sendBroadcast(new Intent(action));
		idle();
	}

	private static boolean fullscreen(final View decor) {
		return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void startLoadsPortalWithFirstPlayerFullscreen() {
		assertEquals(PORTAL + "native", web.getLastLoadedUrl());
		assertTrue(fullscreen(activity.getWindow().getDecorView()));
		assertFalse(activity.online);
	}

	@Test
	public void fullscreenRestoredWhenFlagCleared() {
		final View decor = activity.getWindow().getDecorView();
		// Clearing every flag and dispatching the change stands for the system showing its bars;
		// the listener installed in onCreate must put fullscreen back.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertTrue(fullscreen(decor));
	}

	@Test
	public void pageLoadedGoesOnlineAndFailedOffersRetry() {
		web.getWebViewClient().onPageFinished(activity.webView, PORTAL);
		assertTrue(activity.online);

		final WebViewClient client = web.getWebViewClient();
		// The error hides the web view, and the next onPageFinished is where the retry dialog is
		// expected to appear.
		client.onReceivedError(activity.webView, -2, "offline", PORTAL);
		assertEquals(View.INVISIBLE, activity.webView.getVisibility());
		client.onPageFinished(activity.webView, PORTAL);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A different URL, so the check after the click passes only if the retry loaded the portal
		// again.
		activity.webView.loadUrl("about:blank");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, activity.webView.getVisibility());
		assertEquals(PORTAL + "native", web.getLastLoadedUrl());
		// After the retry, a finished page sets online again and must raise no new dialog: the
		// latest is still the one that was clicked.
		activity.online = false;
		client.onPageFinished(activity.webView, PORTAL);
		assertTrue(activity.online);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		client.onReceivedError(activity.webView, -2, "offline", PORTAL);
		client.onPageFinished(activity.webView, PORTAL);
		// Cancelling instead of retrying is expected to finish the activity.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkSendsEachTransitionOnce() {
		final ShadowConnectivityManager network = shadowOf(
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// No setEventsEnabled call comes first, so network events go out even with eventsEnabled
		// false; a connected network gives event 5.
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals("javascript:device.OnEvent(5)", web.getLastLoadedUrl());
		// Marker: the repeated connected broadcast and the connecting one that follow must send
		// nothing.
		activity.webView.loadUrl(PORTAL);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(PORTAL, web.getLastLoadedUrl());
		network.setActiveNetworkInfo(null);
		// No network at all gives event 6, and the repeat after the next marker sends nothing.
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals("javascript:device.OnEvent(6)", web.getLastLoadedUrl());
		activity.webView.loadUrl(PORTAL);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(PORTAL, web.getLastLoadedUrl());
	}

	@Test
	public void screenEventsOnlyOnceThePageEnabledThem() {
		// Until the page enables events through its Android bridge, a screen broadcast sends
		// nothing.
		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals(PORTAL + "native", web.getLastLoadedUrl());
		((MainActivity) web.getJavascriptInterface("Android")).setEventsEnabled(true);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals("javascript:device.OnEvent(3)", web.getLastLoadedUrl());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals("javascript:device.OnEvent(4)", web.getLastLoadedUrl());
	}

	@Test
	public void videoFrameShownPlacedAndCentredByThePage() {
		final MainActivity.VideoFrameController frame = (MainActivity.VideoFrameController) web
				.getJavascriptInterface("VideoFrame");
		// Each bridge call runs on the UI thread and waits for it, so its effect is in place as
		// soon as the call returns.
		frame.hide();
		assertEquals(View.INVISIBLE, activity.videoFrame.getVisibility());
		frame.show();
		assertEquals(View.VISIBLE, activity.videoFrame.getVisibility());

		// Fractional inputs are not truncated: 10.2 gives a margin of 11 and 100.5 a width of 101,
		// while 20 and 50 stay as they are.
		assertTrue(frame.place(10.2f, 20f, 100.5f, 50f));
		final FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) activity.videoFrame.getLayoutParams();
		assertEquals(11, placed.leftMargin);
		assertEquals(20, placed.topMargin);
		assertEquals(101, placed.width);
		assertEquals(50, placed.height);
		// A zero height is refused with false, and the frame keeps the very same params object.
		assertFalse(frame.place(5f, 5f, 100f, 0f));
		assertSame(placed, activity.videoFrame.getLayoutParams());

		activity.videoFrame.layout(0, 0, 1280, 720);
		// With the frame laid out at 1280 by 720, a 1000 by 700 video gives (1280 - 1000) / 2 =
		// 140 and (720 - 700) / 2 = 10, and both surfaces share one params object.
		assertTrue(frame.center(1000f, 700f));
		RelativeLayout.LayoutParams centred = (RelativeLayout.LayoutParams) activity.primarySurface.getLayoutParams();
		assertEquals(140, centred.leftMargin);
		assertEquals(10, centred.topMargin);
		assertSame(centred, activity.secondarySurface.getLayoutParams());
		// A video wider than the frame is not clamped: (1280 - 1400) / 2 = -60, and the width
		// stays 1400.
		frame.center(1400f, 720f);
		centred = (RelativeLayout.LayoutParams) activity.primarySurface.getLayoutParams();
		assertEquals(-60, centred.leftMargin);
		assertEquals(1400, centred.width);
	}

	@Test
	public void surfacesHandedToThePlayerAndTakenBack() {
		final ShadowSurfaceView.FakeSurfaceHolder video = shadowOf(activity.primarySurface).getFakeSurfaceHolder();
		final ShadowSurfaceView.FakeSurfaceHolder screen = shadowOf(activity.secondarySurface).getFakeSurfaceHolder();
		final Object player = activity.player.mediaPlayer;
		// Each registered callback is fired by hand, as the surface's own creation and destruction
		// would fire it.
		for (final SurfaceHolder.Callback callback : video.getCallbacks()) {
			callback.surfaceCreated(video);
		}
		for (final SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceCreated(screen);
		}
		// MediaPlayer's private fields, read by reflection, show the created video surface as the
		// display and keep-screen-on switched on; destroying both surfaces must undo each.
		assertSame(video, ReflectionHelpers.getField(player, "mSurfaceHolder"));
		assertTrue((Boolean) ReflectionHelpers.getField(player, "mScreenOnWhilePlaying"));
		for (final SurfaceHolder.Callback callback : video.getCallbacks()) {
			callback.surfaceDestroyed(video);
		}
		for (final SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
		assertNull(ReflectionHelpers.getField(player, "mSurfaceHolder"));
		assertFalse((Boolean) ReflectionHelpers.getField(player, "mScreenOnWhilePlaying"));
	}

	@Test
	public void alertDismissedAndConfirmedByOk() {
		// A JsResult with a no-op receiver; getResult turns true only once confirm is called.
		final JsResult result = new JsResult(done -> { });
		assertTrue(web.getWebChromeClient().onJsAlert(activity.webView, PORTAL, "Hello", result));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(result.getResult());
	}

	@Test
	public void menuPicksAnotherPlayerAndReloadsWithIt() {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, picker.getListView().getCheckedItemPosition());
		final WebViewClient client = web.getWebViewClient();
		// Picking the player already in use closes the picker and leaves the same WebViewClient in
		// place.
		shadowOf(picker).clickOnItem(0);
		idle();
		assertFalse(picker.isShowing());
		assertSame(client, web.getWebViewClient());

		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Row 1 reloads with html5 and stores it under the player key, which reload reads back
		// after applying the editor.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals(PORTAL + "html5", web.getLastLoadedUrl());
		assertEquals("html5", activity.getPreferences(Context.MODE_PRIVATE).getString("player", null));
	}
}
