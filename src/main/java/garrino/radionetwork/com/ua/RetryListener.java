/*
 * Dismisses the dialog it is clicked in and asks the owning client's activity to reload, whichever
 * button was pressed.
 */
package garrino.radionetwork.com.ua;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {

	final ErrorAwareWebClient owner;

	RetryListener(final ErrorAwareWebClient owner) {
		super();
		this.owner = owner;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.activity.reload();
	}
}
