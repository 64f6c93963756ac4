/*
 * Collects view property animators and starts them in one pass, first applying a shared duration
 * and interpolator when set and attaching the internal adapter when a listener is set. A started
 * flag gates changes: c() sets it after starting every animator, and a() or onAnimationsEnded
 * clears it so configuration and a new start are possible again.
 */
package a.b.e.e;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts its animators together; while started the setters ignore their input.
 */
public class i {

	private boolean started;
	final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
	ViewPropertyAnimatorListener listener;
	private Interpolator interpolator;
	/**
	 * -1 means unset; c() applies any value of 0 or more, including 0.
	 */
	private long duration = -1;

	private final ViewPropertyAnimatorListenerAdapter adapter = new h(this);

	public i a(final long duration) {
		if (!started) {
			this.duration = duration;
		}
		return this;
	}

	public i a(final ViewPropertyAnimatorCompat animator) {
		if (!started) {
			animators.add(animator);
		}
		return this;
	}

	public i a(final ViewPropertyAnimatorCompat first, final ViewPropertyAnimatorCompat second) {
		animators.add(first);
		// The delay is read from the first's duration now, so a shared duration applied later in
		// c() does not change it; a 300 ms first animator gives the second a 300 ms delay.
		second.setStartDelay(first.getDuration());
		animators.add(second);
		return this;
	}

	public i a(final ViewPropertyAnimatorListener listener) {
		if (!started) {
			this.listener = listener;
		}
		return this;
	}

	public i a(final Interpolator interpolator) {
		if (!started) {
			this.interpolator = interpolator;
		}
		return this;
	}

	public void a() {
		if (!started)
			return;
		for (final ViewPropertyAnimatorCompat animator : animators) {
			animator.cancel();
		}
		started = false;
	}

	void onAnimationsEnded() {
		started = false;
	}

	public void c() {
		if (started)
			return;
		for (final ViewPropertyAnimatorCompat animator : animators) {
			if (duration >= 0) {
				animator.setDuration(duration);
			}
			if (interpolator != null) {
				animator.setInterpolator(interpolator);
			}
			if (listener != null) {
				// The adapter is attached, not the listener itself, which is only checked for null.
				animator.setListener(adapter);
			}
			animator.start();
		}
		started = true;
	}

}
