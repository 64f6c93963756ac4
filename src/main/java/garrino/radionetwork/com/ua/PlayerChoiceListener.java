/*
 * On a pick from the player list, cancels the dialog; if the chosen entry differs from the current
 * player it is stored under the "player" setting and the activity reloads, while picking the
 * current one only closes the dialog.
 */
package garrino.radionetwork.com.ua;

import android.content.DialogInterface;

class PlayerChoiceListener implements DialogInterface.OnClickListener {

	final MainActivity.PlayerPicker owner;
	final MainActivity activity;

	PlayerChoiceListener(final MainActivity.PlayerPicker owner, final MainActivity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialogInterface, final int which) {
		dialogInterface.cancel();
		if (!owner.activity.currentPlayer.equals(owner.activity.players[which])) {
			owner.activity.settings.putString("player", owner.activity.players[which]);
			owner.activity.reload();
		}
	}
}
