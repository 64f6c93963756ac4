/*
 * Forwards screen-on and screen-off broadcasts as device.OnEvent with values 3 and 4, only while
 * the activity's eventsEnabled flag is set; other actions, and any broadcast while disabled, are
 * ignored.
 */
package garrino.radionetwork.com.ua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {

	final MainActivity activity;

	ScreenReceiver(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, final Intent intent) {
		if (activity.eventsEnabled) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				activity.sendEvent("device.OnEvent", String.valueOf(0x3));
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				activity.sendEvent("device.OnEvent", String.valueOf(0x4));
			}
		}
	}
}
