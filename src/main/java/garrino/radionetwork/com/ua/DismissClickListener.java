/*
 * Dismisses the message dialog on a click and then calls the owning dialog's handler onConfirm;
 * every button, whatever its which value, does the same.
 */
package garrino.radionetwork.com.ua;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity.MessageDialog owner;

	DismissClickListener(final MainActivity.MessageDialog owner) {
		super();
		this.owner = owner;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.handler.onConfirm();
	}
}
