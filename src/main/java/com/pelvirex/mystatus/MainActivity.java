/*
 * Each of six buttons in activity_main starts one status screen. onCreate must set the layout
 * before the findViewById lookups, or they return null and openOnClick fails. The target class is
 * captured per button, so each click builds a fresh explicit intent for that class.
 */
package com.pelvirex.mystatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Launcher screen with one button a status category, each starting that category's screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		openOnClick((Button) findViewById(R.id.btn_life), StatusLife.class);
		openOnClick((Button) findViewById(R.id.btn_iloveu), StatusLove.class);
		openOnClick((Button) findViewById(R.id.btn_motivational),
				StatusMotivational.class);
		openOnClick((Button) findViewById(R.id.btn_romantic),
				StatusRomantic.class);
		openOnClick((Button) findViewById(R.id.btn_sad), StatusSad.class);
		openOnClick((Button) findViewById(R.id.btn_sadlove),
				StatusSadLove.class);
	}

	private void openOnClick(Button button, final Class<?> screen) {
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// MainActivity.this is needed because plain this inside the anonymous listener is
				// the listener, not a Context.
				Intent i = new Intent(MainActivity.this, screen);
				startActivity(i);
			}
		});
	}
}
