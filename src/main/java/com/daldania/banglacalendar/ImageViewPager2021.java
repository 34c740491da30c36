/*
 * Shows the twelve 2021 month pages in a swipeable pager. It opens at the month given by the "id"
 * extra and is titled with the "detstring" extra plus the year text. Around the pages it runs an
 * ad banner whose background cycles through five images on a Handler, a promo dialog shown on
 * create and again on every third prev/next press, and pinch zoom that scales the page in view.
 * The Handler loop and the last promo dialog are both torn down in onDestroy, which relies on
 * onCreate having shown a dialog. The menu closes the screen, rates the app or shares it.
 */
package com.daldania.banglacalendar;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The 2021 month pages, opened by Month2021Activity at the tapped month: the same screen as
 * ImageViewPager2020 with the 2021 images and title.
 */
public class ImageViewPager2021 extends AppCompatActivity {
    /**
     * Delay in milliseconds between ad banner steps; because it is static, a change affects every
     * instance.
     */
    public static int flipInterval = 2000;
    private View adBackgroundView;
    /**
     * Index of the banner image last set; it starts at 0, so the first step shows the second
     * image.
     */
    private int adIndex = 0;
    private final Handler slideHandler = new Handler();
    /**
     * Only the most recent promo dialog is kept, for onDestroy to dismiss.
     */
    private Dialog lastDialog;
    private List<ImageView> images;
    private int[] adImages = new int[]{R.drawable.small1, R.drawable.small2, R.drawable.small3,
            R.drawable.small4, R.drawable.small5};
    int[] interstitialImages = new int[]{R.drawable.adinters, R.drawable.adinters2,
            R.drawable.adinters3, R.drawable.adinters4, R.drawable.adinters5, R.drawable.adinters6,
            R.drawable.adinters7};
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom factor shared by all pages and kept between 0.1 and 10 by onScale; it is not reset when
     * the page changes.
     */
    private float zoomScale = 1.0f;
    /**
     * Prev/next presses since the last promo, plus one; a press that finds 3 shows the promo and
     * sets it back to 1.
     */
    private int interstitialCounter = 1;
    private ViewPager pager;

    // Cycles the ad banner background through adImages, rescheduling itself until onDestroy.
    private void scheduleBackgroundSlide() {
        slideHandler.postDelayed(new Runnable() {
            public void run() {
                // Increment, then show, with -1 after the last image: from 0 the images go 1, 2,
                // 3, 4, then the reset makes the next step 0.
                adIndex++;
                adBackgroundView.setBackgroundResource(adImages[adIndex]);
                // Posting the next step here keeps the loop going every flipInterval ms; only
                // removeCallbacksAndMessages in onDestroy stops it.
                scheduleBackgroundSlide();
                if (adIndex == adImages.length - 1) {
                    adIndex = -1;
                }
            }
        }, flipInterval);
    }

    private void openUrl() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The target address comes from the R.string.url resource, the same one the promo and the
        // banner open.
        browserIntent.setData(Uri.parse(getString(R.string.url)));
        startActivity(browserIntent);
    }

    public void rateApp() {
        try {
            // The market scheme opens an installed app store; without one, startActivity throws
            // ActivityNotFoundException, which is handled below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app store: the store's web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.SHARESUBJECT));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARETEXT) + " https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Full-screen promo dialog: the play and install texts and the flipper open R.string.url and
     * dismiss; the close icon and the "later" text only dismiss.
     */
    protected void showInterstitialDialog() {
        final Dialog interstitialDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Overwritten on each call, so an earlier dialog that is still open is no longer
        // referenced here.
        lastDialog = interstitialDialog;
        interstitialDialog.setContentView(getLayoutInflater().inflate(R.layout.inters_dialog, null));
        interstitialDialog.setCanceledOnTouchOutside(true);
        interstitialDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewFlipper interstitialViewFlipper = interstitialDialog.findViewById(R.id.img_adbanbig_intersD);
        // One view per promo image, seven in all; because autoStart is set, they flip every 2000
        // ms once shown.
        for (int image : interstitialImages) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(image);
            interstitialViewFlipper.addView(imageView);
        }
        interstitialViewFlipper.setFlipInterval(2000);
        interstitialViewFlipper.setAutoStart(true);
        interstitialViewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
        interstitialViewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);

        OnClickListener openAndDismiss = new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl();
                interstitialDialog.dismiss();
            }
        };
        OnClickListener dismiss = new OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialDialog.dismiss();
            }
        };
        interstitialDialog.findViewById(R.id.text1_adbanbig_intersD).setOnClickListener(openAndDismiss);
        interstitialDialog.findViewById(R.id.text4_adbanbig_intersD).setOnClickListener(openAndDismiss);
        interstitialViewFlipper.setOnClickListener(openAndDismiss);
        interstitialDialog.findViewById(R.id.text3_adbanbig_intersD).setOnClickListener(dismiss);
        interstitialDialog.findViewById(R.id.cancel_intersD).setOnClickListener(dismiss);
        interstitialDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);

        // The promo shows before the rest of the screen is set up, and it assigns lastDialog,
        // which onDestroy needs.
        showInterstitialDialog();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The opener must supply "detstring" (the month name) and "id" (the page index).
        Bundle extras = getIntent().getExtras();
        toolbar.setTitle(extras.getString("detstring") + " " + getString(R.string.twentyone));
        setSupportActionBar(toolbar);

        GifImageView quizView = findViewById(R.id.quiz);
        quizView.setImageResource(R.drawable.quiz);
        OnClickListener openUrl = new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl();
            }
        };
        quizView.setOnClickListener(openUrl);

        adBackgroundView = findViewById(R.id.img_qbads);
        scheduleBackgroundSlide();
        adBackgroundView.setOnClickListener(openUrl);

        // Only touches that no child view consumes reach onTouchEvent and this detector.
        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

        ImageSet2021 imageSet = new ImageSet2021(this);
        images = new ArrayList<ImageView>();
        // Each month becomes its own ZoomImageView, so scaling one page leaves the scale of the
        // others as it was.
        for (int count = 0; count < imageSet.getCount(); count++) {
            ZoomImageView page = new ZoomImageView(this);
            page.setImageResource(imageSet.images[count]);
            images.add(page);
        }
        pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(images));
        // Starts on the month the caller tapped, with 0 for January.
        pager.setCurrentItem(extras.getInt("id"));

        findViewById(R.id.prev).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                turnPage(-1);
            }
        });
        findViewById(R.id.next).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                turnPage(1);
            }
        });
    }

    /**
     * Moves one page back or forward, wrapping around at either end. Every third press of prev or
     * next together shows the promo dialog.
     */
    private void turnPage(int step) {
        if (interstitialCounter == 3) {
            showInterstitialDialog();
            interstitialCounter = 1;
        } else {
            ++interstitialCounter;
        }
        int numPages = pager.getAdapter().getCount();
        // Adding numPages before the modulo keeps the index non-negative: with 12 pages, prev on
        // page 0 gives (0 - 1 + 12) % 12 = 11, and next on page 11 gives 12 % 12 = 0.
        pager.setCurrentItem((pager.getCurrentItem() + step + numPages) % numPages, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending banner step so the loop stops with the screen.
        slideHandler.removeCallbacksAndMessages(null);
        // lastDialog is set in onCreate, so it is non-null here.
        lastDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both the platform home id and the app's own home id close the screen.
            case android.R.id.home:
            case R.id.home:
                finish();
                return true;
            case R.id.action_rate:
                rateApp();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        // Returning true consumes every touch that reaches the activity, whether or not a pinch is
        // in progress.
        return true;
    }

    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by the gesture's step factor and clamps the result: at 8.0, a factor of
            // 1.5 gives 12.0, which is cut to 10.0.
            zoomScale = Math.max(0.1f, Math.min(zoomScale * detector.getScaleFactor(), 10.0f));
            // Only the page in view is scaled; the other pages keep the scale they had when last
            // shown.
            ImageView shown = images.get(pager.getCurrentItem());
            shown.setScaleX(zoomScale);
            shown.setScaleY(zoomScale);
            return true;
        }
    }
}
