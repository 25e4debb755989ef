/*
 * Shows each row of the iloveu table from the shared SQLite file as a swipeable page, with buttons
 * to step pages and to copy or send the visible text. onCreate attaches the adapter before
 * getAllShayaris loads the rows, so the adapter learns the growing count through repeated
 * notifications. statusIds and statuses are filled in step from one cursor, and the pager position
 * indexes both. onDestroy closes the database opened in onCreate.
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

public class StatusLove extends Activity {

	/**
	 * Text column that is both displayed and used as the sort key.
	 */
	private static final String STATUS_COLUMN = "iloveu_db";
	private static final String ID_COLUMN = "_id";
	private static final String DB_NAME = "mystatusdata.sqlite3";
	private static final String TABLE_NAME = "iloveu";
	private SQLiteDatabase database;
	MyAdapter mAdapter;
	ViewPager mViewPager;

	/**
	 * Filled in step with statuses, so one index names one row; getCount reads this list's size.
	 */
	private List<String> statusIds = new ArrayList<String>();
	private List<String> statuses = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view id found below must exist in this layout, as the results are used without
		// checks.
		setContentView(R.layout.status_background);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);

		TextView tv_heading = (TextView) findViewById(R.id.tv_heading);
		tv_heading.setText("I Love U Status");
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new MyAdapter();
		// Set while both lists are still empty; rows reach the pager through the notifications in
		// getAllShayaris.
		mViewPager.setAdapter(mAdapter);

		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		// The open handle is kept for getAllShayaris and for onDestroy to close.
		database = dbOpenHelper.openDataBase();
		getAllShayaris();

		// pager navigation buttons
		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		ImageButton forward = (ImageButton) findViewById(R.id.forwardButton);

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An index of -1 from the first page is clamped to 0 by ViewPager.setCurrentItem.
				mViewPager.setCurrentItem(getItem(-1), true);
			}
		});

		forward.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Past the last page ViewPager clamps the index to count - 1, so forward on the
				// final page stays there.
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
				// Page i shows statuses.get(i), so the current pager index picks the visible text.
				String shayari = StatusLove.this.statuses
						.get(StatusLove.this.mViewPager.getCurrentItem());

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData
						.newPlainText("label", shayari);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(StatusLove.this, "Text Copied",
						Toast.LENGTH_SHORT).show();
			}
		});
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String shayari = StatusLove.this.statuses
						.get(StatusLove.this.mViewPager.getCurrentItem());

				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shayari);
				// A chooser lists every app that takes plain text instead of using a saved
				// default.
				startActivity(Intent.createChooser(sendIntent, "Share with"));
			}
		});

		whatsapp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String shayari = StatusLove.this.statuses
						.get(StatusLove.this.mViewPager.getCurrentItem());
				Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
				sendIntent1.setType("text/plain");
				// With a package set, startActivity throws ActivityNotFoundException if that app
				// is not installed; the catch below shows a long toast instead.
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

				// Starts MainActivity without finishing this screen, leaving it on the back stack.
				Intent i = new Intent(StatusLove.this,MainActivity.class);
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
					// The market scheme needs a store app; without one the catch opens the web
					// listing for the same package name.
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

		// Projects _id then the status column and orders by the text with the LOCALIZED collation,
		// so page order is alphabetical by status; getString(0) and getString(1) rely on this
		// order.
		Cursor cursor = database.query(TABLE_NAME, new String[] {
				ID_COLUMN, STATUS_COLUMN }, null, null, null, null,
				STATUS_COLUMN + " COLLATE LOCALIZED ASC");
		cursor.moveToFirst();
		// With no rows moveToFirst leaves the cursor after the last row, so both lists stay empty
		// and the pager has no pages.
		if (!cursor.isAfterLast()) {
			do {
				String id = cursor.getString(0);
				String status = cursor.getString(1);
				statusIds.add(id);
				// Notifies after each add so the attached pager's count stays current as rows
				// arrive.
				mAdapter.notifyDataSetChanged();
				Log.i("Name: ---", id);
				statuses.add(status);
				mAdapter.notifyDataSetChanged();
				Log.i("Number: ---", status);
			} while (cursor.moveToNext());
		}
		// Values were copied out as strings, so closing here loses nothing.
		cursor.close();

	}

	/**
	 * Pages are built only when the pager asks; each returned view is its own key, compared by
	 * identity in isViewFromObject.
	 */
	private class MyAdapter extends PagerAdapter {

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return StatusLove.this.statusIds.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated with no parent since the page is attached to the pager by hand.
			View view = inflater.inflate(R.layout.viewpager_item, null);

			TextView labelTV = (TextView) view.findViewById(R.id.labelText);
			TextView answerTV = (TextView) view.findViewById(R.id.answerText);

			// A failure while setting either text is printed and the page is still added.
			try {
				labelTV.setText(StatusLove.this.statusIds.get(position));
				answerTV.setText(StatusLove.this.statuses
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
			// Each removal of an off-screen page is followed by another data-set notification.
			mAdapter.notifyDataSetChanged();
		}

	
	}

	// Used to get the next item in the switching sequence.
	private int getItem(int i) {
		// Adds the offset to the current index, e.g. page 0 with -1 gives -1, which setCurrentItem
		// clamps.
		return mViewPager.getCurrentItem() + i;
	}
}
