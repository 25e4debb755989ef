/*
 * Shows one text status per page, read from the sadlove table of a bundled SQLite database.
 * onCreate attaches an adapter to the pager, then opens the database with ExternalDbOpenHelper. It
 * fills two parallel lists that supply each page's id and text. The buttons read the current
 * page's text to copy, share or send it to one app, and move one page back or forward. The open
 * database is closed in onDestroy.
 */
package com.pelvirex.mystatus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.List;

public class StatusSadLove extends Activity {
	private static final String STATUS_COLUMN = "sadlove_db";
	private static final String TABLE_NAME = "sadlove";
	private static final String ID_COLUMN = "_id";
	private static final String DB_NAME = "mystatusdata.sqlite3";

	/**
	 * Filled together by getAllShayaris, so index n in each list holds row n. statusIds gives the
	 * adapter its count.
	 */
	private List<String> statusIds = new ArrayList<String>();
	private List<String> statuses = new ArrayList<String>();
	/**
	 * Set in onCreate before getAllShayaris reads from it, and released in onDestroy.
	 */
	private SQLiteDatabase database;

	ViewPager mViewPager;
	MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_background);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);
		TextView heading = (TextView) findViewById(R.id.tv_heading);
		heading.setText("Sad Love Status");
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// getAllShayaris notifies this adapter for each row, so the adapter must be created before
		// that call.
		mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		database = dbOpenHelper.openDataBase();
		getAllShayaris();
		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From page 2 this goes to page 1. From page 0 the request is -1, which ViewPager
				// clamps to the first page.
				mViewPager.setCurrentItem(getItem(-1), true);
			}
		});
		ImageButton next = (ImageButton) findViewById(R.id.forwardButton);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(getItem(+1), true);
			}
		});
		ImageButton copy = (ImageButton) findViewById(R.id.copyButton);
		ImageButton share = (ImageButton) findViewById(R.id.shareButton);
		ImageButton whatsapp = (ImageButton) findViewById(R.id.whatsappButton);
		copy.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View v) {
				// The current item number indexes statuses directly, matching how instantiateItem
				// filled that page.
				String myShayari = statuses.get(mViewPager
						.getCurrentItem());
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("label", myShayari);
				clipboard.setPrimaryClip(clip);

				Toast.makeText(StatusSadLove.this, "Text Copied", Toast.LENGTH_SHORT)
						.show();

			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String myShayari = statuses.get(mViewPager
						.getCurrentItem());
				// Implicit ACTION_SEND with text/plain, so the chooser lists every app that
				// accepts shared text.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, myShayari);
				startActivity(Intent.createChooser(sendIntent, "Share with"));
			}
		});
		whatsapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String myShayari = statuses.get(mViewPager
						.getCurrentItem());
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("text/plain");
				// This restricts the send to one package. If that package is absent,
				// ActivityNotFoundException is thrown and caught below to show a toast.
				whatsappIntent.setPackage("com.whatsapp");
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, myShayari);
				try {
					startActivity(whatsappIntent);
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),
							"Whatsapp have not been installed.",
							Toast.LENGTH_LONG).show();
				}

			}

		});
		ImageView homeBtn = (ImageView) findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(StatusSadLove.this, MainActivity.class);
				startActivity(i);

			}
		});
		ImageView gotourl = (ImageView) findViewById(R.id.btn_moreapp);
		gotourl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tries the market: URI for this package first, and on ActivityNotFoundException
				// opens the https store page instead.
				String myAppPackage = getPackageName();
				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ myAppPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ myAppPackage)));
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		database.close();
	}

	/**
	 * The column order in the projection fixes the indexes read below: 0 is ID_COLUMN and 1 is
	 * STATUS_COLUMN. Rows are sorted by the text column, so pages appear in that order.
	 */
	public void getAllShayaris() {
		Cursor cursor = database.query(TABLE_NAME, new String[] { ID_COLUMN,
				STATUS_COLUMN }, null, null, null, null, STATUS_COLUMN
				+ " COLLATE LOCALIZED ASC");
		cursor.moveToFirst();
		// With no rows, moveToFirst leaves the cursor after the last row, so the loop is skipped
		// and the pager stays empty.
		if (!cursor.isAfterLast()) {
			do {
				String id = cursor.getString(0);
				String status = cursor.getString(1);
				// The id and the text of a row are added in the same pass, which keeps the two
				// lists aligned by index.
				statusIds.add(id);
				mAdapter.notifyDataSetChanged();
				Log.i("Name: ---", id);
				statuses.add(status);
				mAdapter.notifyDataSetChanged();
				Log.i("Number: ---", status);
			} while (cursor.moveToNext());
		}
		// The row values are already held as Strings in the lists, so the cursor is no longer
		// needed.
		cursor.close();
	}

	private class MyAdapter extends PagerAdapter {

		public MyAdapter() {
		}

		public int getCount() {
			return statusIds.size();
		}

		public boolean isViewFromObject(View view, Object obj) {
			// The key object returned by instantiateItem is the page view, so identity is the
			// match.
			return view == obj;
		}

		public Object instantiateItem(View container, int position) {
			LayoutInflater inflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, then added to the pager at child index 0 below.
			View myView = inflater.inflate(R.layout.viewpager_item, null);
			TextView labelBox = (TextView) myView.findViewById(R.id.labelText);
			TextView answerBox = (TextView) myView.findViewById(R.id.answerText);
			try {
				// position indexes both lists. Exceptions are printed and the page view is still
				// added.
				labelBox.setText(statusIds.get(position));
				answerBox.setText(statuses.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ViewPager) container).addView(myView, 0);
			return myView;

		}

		/**
		 * Removes the view that instantiateItem returned for this page.
		 */
		public void destroyItem(View container, int position, Object obj) {
			((ViewPager) container).removeView((View) obj);
			mAdapter.notifyDataSetChanged();
		}
	}

	private int getItem(int i) {
		// No bounds check here; for example, the current page 0 plus -1 gives -1, and
		// setCurrentItem clamps it.
		return mViewPager.getCurrentItem() + i;
	}
}
