package garrino.radionetwork.com.ua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Shows the portal page fullscreen above a video frame that the page places through its bridges.
 */
public class MainActivity extends Activity {

	Context context;
	WebView webView;
	RelativeLayout videoFrame;
	SurfaceView primarySurface;
	SurfaceView secondarySurface;
	final Player player = new Player();
	String[] players;
	String currentPlayer;
	SharedPreferences.Editor settings;
	boolean online = false;
	boolean eventsEnabled = false;
	private SharedPreferences preferences;
	private final NetworkReceiver networkReceiver = new NetworkReceiver(this);
	private final ScreenReceiver screenReceiver = new ScreenReceiver(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The dialogs build on this context, so it must be set before any bridge or key event can
		// show one.
		context = this;
		webView = findViewById(R.id.web_view);
		videoFrame = findViewById(R.id.video_frame);
		primarySurface = findViewById(R.id.primary_surface);
		secondarySurface = findViewById(R.id.secondary_surface);
		primarySurface.getHolder().addCallback(new VideoSurfaceCallback(this));
		secondarySurface.getHolder().addCallback(new ScreenSurfaceCallback(this));
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		// reload() and PlayerPicker index this array, and the first entry is the default, so it
		// must not be empty.
		players = getResources().getStringArray(R.array.players);
		// reload() reads from these preferences. PlayerChoiceListener's pending choice goes
		// through the settings editor made from them.
		preferences = getPreferences(MODE_PRIVATE);
		settings = preferences.edit();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ErrorAwareWebClient(this));
		webView.setWebChromeClient(new AlertChromeClient(this));
		webView.addJavascriptInterface(new VideoFrameController(this, player), "VideoFrame");
		// Exposes setEventsEnabled to the page as "Android".
		webView.addJavascriptInterface(this, "Android");
		// Each receiver registered here must be unregistered in onDestroy, and only once.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		final IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenFilter);
		// These run last, once every view, bridge and receiver they may reach is in place.
		restoreFullscreen();
		reload();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/**
	 * The MENU key opens the player picker.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			new PlayerPicker(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves a pending player choice, then loads the portal page for the saved player (the first
	 * when none).
	 */
	void reload() {
		// apply() updates the in-memory preferences at once, so the read below already sees the
		// player just picked.
		settings.apply();
		currentPlayer = preferences.getString("player", players[0]);
		// An earlier load error leaves the web view hidden. A retry must show it again.
		webView.setVisibility(View.VISIBLE);
		// With "html5" saved, the URL is the portal string formatted with "html5".
		webView.loadUrl(getString(R.string.portal, currentPlayer));
	}

	/**
	 * Calls the page's function with the argument, on the UI thread.
	 */
	void sendEvent(final String function, final String argument) {
		final StringBuilder builder = new StringBuilder("javascript:");
		// The argument goes in unquoted, so it must already be a script expression:
		// ("device.OnEvent", "5") gives javascript:device.OnEvent(5).
		builder.append(function).append('(').append(argument).append(')');
		// Receivers and bridge calls can arrive off the UI thread, but the web view may be used
		// only on it.
		runOnUiThread(new LoadUrlTask(this, builder));
	}

	/**
	 * Hides the system bars.
	 */
	void restoreFullscreen() {
		// Sticky immersive mode lets a swipe show the bars for a moment without clearing these
		// flags.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * The user refused to retry the portal, so the app closes.
	 */
	void onErrorDialogCancelled() {
		finish();
	}

	/**
	 * The page turns the screen events on or off.
	 */
	@JavascriptInterface
	public void setEventsEnabled(final boolean enabled) {
		eventsEnabled = enabled;
	}

	/**
	 * The page's handle on the video frame: each call runs on the UI thread and returns its result.
	 */
	static class VideoFrameController {

		final MainActivity activity;
		final Player boundsHandler;

		VideoFrameController(final MainActivity activity, final Player boundsHandler) {
			super();
			this.activity = activity;
			this.boundsHandler = boundsHandler;
		}

		@JavascriptInterface
		public void show() {
			run(new ShowViewCallable(this));
		}

		@JavascriptInterface
		public void hide() {
			run(new HideViewCallable(this));
		}

		@JavascriptInterface
		public boolean place(final float left, final float top, final float width, final float height) {
			return run(new PlaceFrameCallable(this, left, top, width, height));
		}

		@JavascriptInterface
		public boolean center(final float width, final float height) {
			return run(new CenterLayoutCallable(this, width, height));
		}

		/**
		 * The calling bridge thread blocks until the UI thread has run the task. Called on the UI
		 * thread, runOnUiThread runs it at once, so get() cannot wait forever.
		 */
		private <T> T run(final Callable<T> callable) {
			final FutureTask<T> task = new FutureTask<>(callable);
			activity.runOnUiThread(task);
			try {
				return task.get();
			} catch (final InterruptedException | ExecutionException e) {
				// A failure inside the callable reaches the page's call as an unchecked exception.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Shows the page's message with one OK button; it can't be cancelled, so the page always
	 * hears back.
	 */
	static class MessageDialog {

		final MainActivity activity;
		final ConfirmHandler handler;

		MessageDialog(final MainActivity activity, final ConfirmHandler handler) {
			super();
			this.activity = activity;
			this.handler = handler;
		}

		void show(final String message) {
			new AlertDialog.Builder(activity.context).setMessage(message).setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DismissClickListener(this)).show();
		}
	}

	/**
	 * A single-choice list of the players with the current one checked.
	 */
	static class PlayerPicker {

		final MainActivity activity;

		PlayerPicker(final MainActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * indexOf gives -1 when the current player is not in the list, and then no item is
		 * checked.
		 */
		void show() {
			new AlertDialog.Builder(activity.context).setSingleChoiceItems(activity.players,
					Arrays.asList(activity.players).indexOf(activity.currentPlayer),
					new PlayerChoiceListener(this, activity)).show();
		}
	}
}
