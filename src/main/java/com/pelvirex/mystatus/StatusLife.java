/*
 * Shows every row of the life table from the bundled SQLite file as swipeable pages, and lets the
 * user copy or send the page on screen. onCreate attaches the adapter to the ViewPager first, then
 * opens the database and fills two parallel lists through getAllShayaris, so the page count grows
 * as rows arrive. The adapter and every action button read those lists by the pager's current
 * index, so index i in statusIds and statuses must describe the same row. The database handle
 * stays open until onDestroy closes it.
 */
package com.pelvirex.mystatus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.List;

public class StatusLife extends Activity {

	/**
	 * Column holding the text that is shown and sent; getAllShayaris also sorts by it.
	 */
	private static final String STATUS_COLUMN = "life_db";
	private static final String ID_COLUMN = "_id";
	/**
	 * The Love and Motivational screens open this same file and differ only in table and column
	 * names.
	 */
	private static final String DB_NAME = "mystatusdata.sqlite3";
	private static final String TABLE_NAME = "life";
	private SQLiteDatabase database;
	MyAdapter mAdapter;
	ViewPager mViewPager;

	/**
	 * Parallel to statuses: each cursor row adds one entry to both lists, and getCount uses this
	 * list's size.
	 */
	private List<String> statusIds = new ArrayList<String>();
	private List<String> statuses = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must supply every view id looked up below, because the setText and
		// setOnClickListener calls use the results directly.
		setContentView(R.layout.status_background);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);
		TextView tv_heading = (TextView) findViewById(R.id.tv_heading);

		tv_heading.setText("Life Status");
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new MyAdapter();
		// The adapter is attached before any rows are loaded, so the pager starts with zero pages
		// and picks up rows through the notifyDataSetChanged calls made while loading.
		mViewPager.setAdapter(mAdapter);

		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		// Kept in a field because getAllShayaris queries it and onDestroy closes it.
		database = dbOpenHelper.openDataBase();
		getAllShayaris();

		// pager navigation buttons
		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		ImageButton forward = (ImageButton) findViewById(R.id.forwardButton);

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// getItem(-1) asks for the page before the current one; ViewPager.setCurrentItem
				// clamps an index below zero to the first page, so back on page 0 stays put.
				mViewPager.setCurrentItem(getItem(-1), true);
			}
		});

		forward.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mViewPager.setCurrentItem(getItem(+1), true);
			}
		});

		final ImageButton copy = (ImageButton) findViewById(R.id.copyButton);
		ImageButton share = (ImageButton) findViewById(R.id.shareButton);
		ImageButton whatsapp = (ImageButton) findViewById(R.id.whatsappButton);

		copy.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View v) {
				// Reads the text at the pager's current index, which works because page i is built
				// from statuses.get(i).
				String shayari = StatusLife.this.statuses
						.get(StatusLife.this.mViewPager.getCurrentItem());

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The label only describes the clip; the status text is what gets pasted.
				ClipData clip = ClipData
						.newPlainText("label", shayari);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(StatusLife.this, "Text Copied",
						Toast.LENGTH_SHORT).show();
			}
		});
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String shayari = StatusLife.this.statuses
						.get(StatusLife.this.mViewPager.getCurrentItem());

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shayari);
				// The chooser lets the user pick any app that accepts plain text rather than a
				// saved default.
				startActivity(Intent.createChooser(sendIntent, "Share with"));
			}
		});

		whatsapp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String shayari = StatusLife.this.statuses
						.get(StatusLife.this.mViewPager.getCurrentItem());
				Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
				sendIntent1.setType("text/plain");
				// Limiting the intent to one package makes startActivity throw
				// ActivityNotFoundException when that app is absent, and the catch turns that into
				// a toast.
				sendIntent1.setPackage("com.whatsapp");
				sendIntent1.putExtra(Intent.EXTRA_TEXT, shayari);
				try {
					startActivity(sendIntent1);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),
							"Whatsapp have not been installed.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		ImageView home = (ImageView) findViewById(R.id.btn_home);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// No flags are set and this activity is not finished, so a new MainActivity is
				// stacked on top of this screen.
				Intent i = new Intent(StatusLife.this,MainActivity.class);
				startActivity(i);

			}
		});
		// For More App
				ImageView more = (ImageView) findViewById(R.id.btn_moreapp);
				more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String appPackageName = getPackageName();
						try {
							// Tries the store app's market scheme first; if no activity handles
							// it, the catch opens the same listing as a web URL.
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
	}


	public void getAllShayaris() {

		// Selects only _id and the status column, sorted by the status text with the locale-aware
		// LOCALIZED collation, so pages run alphabetically rather than by id. Indexes 0 and 1
		// below follow this projection order.
		Cursor cursor = database.query(TABLE_NAME, new String[] {
				ID_COLUMN, STATUS_COLUMN }, null, null, null, null,
				STATUS_COLUMN + " COLLATE LOCALIZED ASC");
		cursor.moveToFirst();
		// An empty result leaves both lists empty, so the pager shows no pages.
		if (!cursor.isAfterLast()) {
			do {
				String id = cursor.getString(0);
				String status = cursor.getString(1);
				statusIds.add(id);
				// Each add is followed by a notify so the adapter sees the new count; two rows
				// mean four notifications.
				mAdapter.notifyDataSetChanged();
				Log.i("Name: ---", id);
				statuses.add(status);
				mAdapter.notifyDataSetChanged();
				Log.i("Number: ---", status);
			} while (cursor.moveToNext());
		}
		// The strings were already copied into the lists, so the cursor can be closed here.
		cursor.close();

	}

	/**
	 * Builds each page on demand from the two lists; the returned view doubles as the page key,
	 * which isViewFromObject matches by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return StatusLife.this.statusIds.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated without a parent because instantiateItem must attach the page to the pager
			// itself, as done below.
			View view = inflater.inflate(R.layout.viewpager_item, null);

			TextView labelTV = (TextView) view.findViewById(R.id.labelText);
			TextView answerTV = (TextView) view.findViewById(R.id.answerText);

			// Any exception while filling the two text views is only printed, and the page is
			// still added with the layout's own text.
			try {
				labelTV.setText(StatusLife.this.statusIds.get(position));
				answerTV.setText(StatusLife.this.statuses
						.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ViewPager) collection).addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
			// Notifies the pager after each page removal, which happens as pages scroll out of the
			// retained range.
			mAdapter.notifyDataSetChanged();
		}
	}

	// Used to get the next item in the switching sequence.
	private int getItem(int i) {
		// Current index plus the offset, for example page 3 with +1 gives 4; range limits are left
		// to ViewPager.setCurrentItem.
		return mViewPager.getCurrentItem() + i;
	}

}
