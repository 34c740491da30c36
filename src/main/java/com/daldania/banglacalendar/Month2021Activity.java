/*
 * Same month screen as the 2020 one, but for the next year. The heading uses R.string.twentyone,
 * and a tapped grid cell opens ImageViewPager2021. It also shows the promotional dialog on
 * creation, wires the back, quiz and game controls, and starts a banner that changes every
 * delayMillis. The grid is filled from the same image_ids1 resource array, and onDestroy cancels
 * the banner loop and dismisses the dialog.
 */
package com.daldania.banglacalendar;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class Month2021Activity extends AppCompatActivity {
	/**
	 * Seven drawables that showInterstitial places, one per ImageView, into the dialog's flipper.
	 */
	int[] interstitialImages = new int[]{R.drawable.adinters, R.drawable.adinters2,
			R.drawable.adinters3, R.drawable.adinters4, R.drawable.adinters5, R.drawable.adinters6,
			R.drawable.adinters7};

	private GridView gridView;
	private ImageTextAdapter adapter;
	private String[] itemNames;
	private ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
	private View adBanner;
	private ImageView backButton;
	private GifImageView quizView;
	/**
	 * Last banner index shown. Starting from 0, the runnable shows indices 1, 2, 3, 4 and then 0
	 * again after the reset to -1.
	 */
	private int bannerIndex = 0;
	/**
	 * Holds the chain of banner runnables; onDestroy removes all of them at once.
	 */
	private final Handler bannerHandler = new Handler();
	/**
	 * Set by showInterstitial so that onDestroy can dismiss the dialog.
	 */
	private Dialog lastDialog;
	private int[] bannerImages = new int[]{R.drawable.small1, R.drawable.small2, R.drawable.small3,
			R.drawable.small4, R.drawable.small5};
	TextView headingView;
	LinearLayout gameLayout;
	/**
	 * Static and mutable, so every instance of this screen shares the banner delay.
	 */
	public static int delayMillis = 2000;
	private Intent intent;

	// Cycles the banner background through bannerImages, rescheduling itself each time
	private void rotateBanner() {
		// bannerHandler is bound to the main thread's looper, where the views are touched.
		bannerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				bannerIndex++;
				adBanner.setBackgroundResource(bannerImages[bannerIndex]);
				// Queued before the wrap check; the next run only fires after delayMillis, once
				// the index has already been reset.
				rotateBanner();
				// Index 4 is the last of the five banner images; -1 makes the next increment wrap
				// to 0.
				if (bannerIndex == bannerImages.length - 1) {
					bannerIndex = -1;
				}
			}
		}, delayMillis);
	}

	/**
	 * A fresh array of twelve names is built on each call, one per grid position from 0 to 11.
	 */
	public static String[] getItemNames() {
		return new String[]{
				"\u099c\u09be\u09a8\u09c1\u09df\u09be\u09b0\u09c0", "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09df\u09be\u09b0\u09c0", "\u09ae\u09be\u09b0\u09cd\u099a",
				"\u098f\u09aa\u09cd\u09b0\u09bf\u09b2", "\u09ae\u09c7", "\u099c\u09c1\u09a8", "\u099c\u09c1\u09b2\u09be\u0987", "\u0985\u0997\u09be\u09b8\u09cd\u099f", "\u09b8\u09c7\u09aa\u099f\u09c7\u09ae\u09cd\u09ac\u09b0",
				"\u0985\u0995\u09cd\u099f\u09cb\u09ac\u09b0", "\u09a8\u09ad\u09c7\u09ae\u09cd\u09ac\u09b0", "\u09a1\u09bf\u09b8\u09c7\u09ae\u09cd\u09ac\u09b0"
		};
	}

	/**
	 * Pairs bitmap i from image_ids1 with name i. The resource array must have no more than twelve
	 * entries, or the name lookup goes out of bounds.
	 */
	private ArrayList<GridItem> loadGridItems() {
		ArrayList<GridItem> items = new ArrayList<GridItem>();
		String[] itemNames = getItemNames();
		TypedArray imageResIds = getResources().obtainTypedArray(R.array.image_ids1);
		for (int i = 0; i < imageResIds.length(); i++) {
			items.add(new GridItem(BitmapFactory.decodeResource(this.getResources(), imageResIds.getResourceId(i, -1)), itemNames[i]));
		}
		// Returns the TypedArray to the system; it must not be read after this call.
		imageResIds.recycle();
		return items;
	}

	/**
	 * Builds and shows a full-screen, transparent-background dialog whose flipper cycles seven
	 * images every 2000 ms. Taps on the flipper, the first text view or the fourth text view open
	 * R.string.url and then close the dialog. The close icon and the third text view only close
	 * it.
	 */
	protected void showInterstitial() {
		View view = getLayoutInflater().inflate(R.layout.inters_dialog, null);
		final Dialog intersDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		lastDialog = intersDialog;
		intersDialog.setContentView(view);
		intersDialog.setCanceledOnTouchOutside(true);
		intersDialog.getWindow()
				.getAttributes().windowAnimations =
				R.style.DialogAnimation;
		intersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textViewPlay = intersDialog.findViewById(R.id.text1_adbanbig_intersD);
		TextView textViewplayLater = intersDialog.findViewById(R.id.text3_adbanbig_intersD);
		TextView textViewInstall = intersDialog.findViewById(R.id.text4_adbanbig_intersD);
		ImageView bt_close = intersDialog.findViewById(R.id.cancel_intersD);
		ViewFlipper viewFlipper = intersDialog.findViewById(R.id.img_adbanbig_intersD);
		// A separate ImageView per image is needed, since a view can have only one parent.
		ImageView[] arr = new ImageView[interstitialImages.length];
		for (int i = 0; i < interstitialImages.length; i++) {
			int image = interstitialImages[i];
			arr[i] = new ImageView(this);
			arr[i].setBackgroundResource(image);

			viewFlipper.addView(arr[i]);
			viewFlipper.setFlipInterval(2000);
			// Flipping starts by itself once the dialog's window attaches the flipper.
			viewFlipper.setAutoStart(true);
			viewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
			viewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
		}
		bt_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intersDialog.dismiss();
			}
		});
		textViewPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
				playStoreIntent.setData(Uri.parse(getString(R.string.url)));
				startActivity(playStoreIntent);
				intersDialog.dismiss();

			}
		});
		viewFlipper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
				playStoreIntent.setData(Uri.parse(getString(R.string.url)));
				startActivity(playStoreIntent);
				intersDialog.dismiss();

			}
		});
		textViewplayLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intersDialog.dismiss();
			}
		});
		textViewInstall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
				playStoreIntent.setData(Uri.parse(getString(R.string.url)));
				startActivity(playStoreIntent);
				intersDialog.dismiss();
			}
		});
		// Shown only after all listeners are in place.
		intersDialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month);
		// Sets lastDialog, which onDestroy relies on, before any other view is wired.
		showInterstitial();
		headingView = findViewById(R.id.heading);
		headingView.setText(getString(R.string.app_name1) + " " + getString(R.string.twentyone));
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		quizView = findViewById(R.id.quiz);
		quizView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
				playStoreIntent.setData(Uri.parse(getString(R.string.url)));
				startActivity(playStoreIntent);
			}
		});
		gameLayout = findViewById(R.id.gamelinear);
		gameLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Explicit intent to GamejoActivity; startActivity runs on this activity, not on
				// the application context.
				Intent i = new Intent(getApplicationContext(), GamejoActivity.class);
				startActivity(i);
			}
		});
		// Assigned before the first banner run fires, since the runnable reads adBanner.
		this.adBanner =  findViewById(R.id.img_qbads);
		rotateBanner();
		adBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.url)));
				startActivity(intent);
			}
		});
		gridView = findViewById(R.id.gridView);
		// Decodes every grid bitmap synchronously on the main thread.
		adapter = new ImageTextAdapter(this, R.layout.row_item, loadGridItems());
		gridView.setAdapter(adapter);
		itemNames = getItemNames();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				intent = new Intent(getApplicationContext(), ImageViewPager2021.class);
				// The name goes under "detstring" and the zero-based position under "id", so the
				// first cell sends id 0.
				intent.putExtra("detstring", "" + itemNames[position]);
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every queued banner runnable so the loop stops after the activity is destroyed.
		bannerHandler.removeCallbacksAndMessages(null);
		// Closes the dialog so it does not outlive the activity's window.
		lastDialog.dismiss();
	}

}
