package a.b.e.e;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Hears each animator of its set: the set's listener hears the first start, and the end once all
 * have ended, when the set may be started again.
 */
class h extends ViewPropertyAnimatorListenerAdapter {

	/**
	 * The end fires only once the count of ended animators equals owner.animators.size().
	 */
	final i owner;
	/**
	 * Set on the first start so that later starts from the other animators stay silent.
	 */
	private boolean started;
	private int ended;

	h(final i owner) {
		super();
		this.owner = owner;
	}

	/**
	 * With two animators the listener still hears one start, and it gets a null view.
	 */
	@Override
	public void onAnimationStart(final View view) {
		if (!started) {
			started = true;
			owner.listener.onAnimationStart(null);
		}
	}

	@Override
	public void onAnimationEnd(final View view) {
		// Both counters reset before the listener runs, so a restart from inside its
		// onAnimationEnd begins with fresh counts.
		if (++ended == owner.animators.size()) {
			started = false;
			ended = 0;
			owner.listener.onAnimationEnd(null);
			owner.onAnimationsEnded();
		}
	}
}
