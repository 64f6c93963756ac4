package a.b.e.e;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Starts its animators together; while started (e is true) the setters ignore their input.
 */
public class i {

	private boolean e;
	final ArrayList<ViewPropertyAnimatorCompat> a = new ArrayList<>();
	ViewPropertyAnimatorListener d;
	private Interpolator c;
	/**
	 * -1 keeps each animator's own duration; c() applies only values of 0 or more.
	 */
	private long b = -1;

	private final ViewPropertyAnimatorListenerAdapter f = new h(this);

	public i a(final long duration) {
		if (!e) {
			this.b = duration;
		}
		return this;
	}

	public i a(final ViewPropertyAnimatorCompat animator) {
		if (!e) {
			a.add(animator);
		}
		return this;
	}

	public i a(final ViewPropertyAnimatorCompat first, final ViewPropertyAnimatorCompat second) {
		final long duration = first.getDuration();
		a.add(first);
		// The second waits the first's duration, so it begins as the first ends.
		second.setStartDelay(duration);
		a.add(second);
		return this;
	}

	public i a(final ViewPropertyAnimatorListener listener) {
		if (!e) {
			this.d = listener;
		}
		return this;
	}

	public i a(final Interpolator interpolator) {
		if (!e) {
			this.c = interpolator;
		}
		return this;
	}

	public void a() {
		if (!e)
			return;
		for (final ViewPropertyAnimatorCompat animator : a) {
			animator.cancel();
		}
		e = false;
	}

	void b() {
		e = false;
	}

	public void c() {
		if (e)
			return;
		for (final ViewPropertyAnimatorCompat animator : a) {
			if (b >= 0) {
				animator.setDuration(b);
			}
			if (c != null) {
				animator.setInterpolator(c);
			}
			if (d != null) {
				// The adapter f is attached, not d itself; d is only checked for null.
				animator.setListener(f);
			}
			animator.start();
		}
		e = true;
	}

}
