/*
 * On each connectivity broadcast, checks the active network and sends device.OnEvent only when the
 * activity's online flag changes: 5 when a connected network appears while offline, 6 when there
 * is no network or it is neither connected nor connecting while online. A network that is still
 * connecting changes neither the flag nor the events.
 */
package garrino.radionetwork.com.ua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkReceiver extends BroadcastReceiver {

	final MainActivity activity;

	NetworkReceiver(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(final Context context, final Intent intent) {
		final ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (!activity.online) {
				activity.online = true;
				activity.sendEvent("device.OnEvent", String.valueOf(0x5));
			}
		} else if (info == null || info.getState() != NetworkInfo.State.CONNECTING) {
			if (activity.online) {
				activity.online = false;
				activity.sendEvent("device.OnEvent", String.valueOf(0x6));
			}
		}
	}
}
