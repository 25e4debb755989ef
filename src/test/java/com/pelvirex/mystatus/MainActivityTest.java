/*
 * Clicks each launcher button in turn and checks both its label and the screen class named by the
 * intent it starts. The three arrays are parallel, so index i of each must describe the same
 * button.
 */
package com.pelvirex.mystatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class)
				.setup().get();
		int[] ids = { R.id.btn_life, R.id.btn_iloveu, R.id.btn_motivational,
				R.id.btn_romantic, R.id.btn_sad, R.id.btn_sadlove };
		String[] words = { "Life", "I Love U", "Motivational", "Romantic",
				"Sad", "Sad Love" };
		Class<?>[] screens = { StatusLife.class, StatusLove.class,
				StatusMotivational.class, StatusRomantic.class, StatusSad.class,
				StatusSadLove.class };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) main.findViewById(ids[i]);
			assertEquals(words[i], button.getText().toString());
			button.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop reads
			// only the intent started by its own click.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent()
					.getClassName());
		}
	}
}
