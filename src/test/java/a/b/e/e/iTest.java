/*
 * Robolectric tests that drive i only through its a and c calls, then check the wrapped
 * ViewPropertyAnimatorCompat objects and a counting listener; idling the main looper lets posted
 * animation work finish before the assertions.
 */
package a.b.e.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class iTest {

	/**
	 * Counts what the set's listener hears, and how far the slowest view has faded at the end.
	 */
	static class Counter extends ViewPropertyAnimatorListenerAdapter {
		final View slowest;
		int starts;
		int ends;
		/**
		 * -1 lies outside alpha's 0 to 1 range, so an end callback that never ran cannot pass for
		 * a finished fade.
		 */
		float alphaAtEnd = -1f;

		Counter(final View slowest) {
			super();
			this.slowest = slowest;
		}

		@Override
		public void onAnimationStart(final View view) {
			starts++;
		}

		@Override
		public void onAnimationEnd(final View view) {
			ends++;
			alphaAtEnd = slowest.getAlpha();
		}
	}

	private static View view() {
		return new View(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startAppliesSettingsAndLocksThemUntilCancelled() {
		final View faded = view();
		final ViewPropertyAnimatorCompat first = ViewCompat.animate(faded).alpha(0f);
		final ViewPropertyAnimatorCompat second = ViewCompat.animate(view());
		final LinearInterpolator interpolator = new LinearInterpolator();
		final i set = new i().a(first).a(second).a(1000L).a(interpolator);
		// After c, the second animator is expected to have the 1000 ms duration and the first the
		// very same interpolator instance.
		set.c();
		assertEquals(1000, second.getDuration());
		assertSame(interpolator, first.getInterpolator());
		// Settings and animators given after c are expected to be ignored, so the set still holds
		// two.
		set.a(500L).a(ViewCompat.animate(view()));
		assertEquals(2, set.animators.size());
		set.a();
		shadowOf(Looper.getMainLooper()).idle();
		// Once a() has run and the looper idled, the faded view is still at alpha 1, so its fade
		// to 0 never took effect.
		assertEquals(1f, faded.getAlpha(), 0f);
		final ViewPropertyAnimatorCompat third = ViewCompat.animate(view());
		// A newly added third animator gets the 1000 ms from the first settings, not the refused
		// 500.
		set.a(third).c();
		assertEquals(1000, third.getDuration());

		final ViewPropertyAnimatorCompat after = ViewCompat.animate(view());
		// Passed together, the second animator's start delay is expected to equal the first's 250
		// ms duration.
		new i().a(ViewCompat.animate(view()).setDuration(250), after);
		assertEquals(250, after.getStartDelay());
	}

	@Test
	public void listenerHearsEndOnceAllEndedThenSetStartsAgain() {
		final View slowest = view();
		final Counter counter = new Counter(slowest);
		final ViewPropertyAnimatorCompat first = ViewCompat.animate(view()).alpha(0f).setDuration(100);
		final i set = new i().a(first).a(ViewCompat.animate(slowest).alpha(0f).setDuration(1000)).a(counter);
		// Fades of 100 and 1000 ms must give the listener one start and one end, with the slow
		// view already at alpha 0 when that end arrives.
		set.c();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, counter.starts);
		assertEquals(1, counter.ends);
		assertEquals(0f, counter.alphaAtEnd, 0f);
		// After that end, new settings are accepted again: 50 ms reaches the first animator on the
		// next c.
		set.a(50L).c();
		assertEquals(50, first.getDuration());
	}
}
