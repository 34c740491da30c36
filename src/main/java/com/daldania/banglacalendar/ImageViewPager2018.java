/*
 * Shows a set of images in a ViewPager with prev and next buttons that wrap around. Alongside it
 * are a banner view whose background cycles through five images and a GIF view, both opening the
 * URL in R.string.url. A full-screen dialog with flipping images appears when the screen opens and
 * again on every third press of prev or next, counted by clickCount, which both buttons share.
 * Pinch gestures reaching the activity scale the current page through one scale factor shared by
 * all pages. The menu offers share, rate and close, and onDestroy stops the banner loop and
 * dismisses the last dialog.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ImageViewPager2018 extends AppCompatActivity {

    /**
     * Public and non-final, so any change takes effect at the next post of the slide loop.
     */
    public static int SLIDE_DELAY_MS = 2000;
    private Toolbar toolbar;
    private ZoomImageView currentImage;
    /**
     * One accumulated value for all pages, clamped to 0.1–10. After a page change, the next pinch
     * applies the whole accumulated scale to the new page.
     */
    private float scaleFactor = 1.0f;
    private ViewPager viewPager;
    private GifImageView quiz;
    private ScaleGestureDetector scaleDetector;
    private View imageSlider;
    private Intent intent;
    /**
     * Starts at 1 and is shared by prev and next. Presses one and two raise it to 2 and 3; press
     * three sees 3, shows the dialog and resets it to 1. So the dialog appears on every third
     * press, counted across both buttons.
     */
    private int clickCount = 1;
    Button prev, next;
    /**
     * Each dialog adds one ImageView per entry here to its flipper.
     */
    int[] flipImages = {
            R.drawable.adinters, R.drawable.adinters2,
            R.drawable.adinters3, R.drawable.adinters4,
            R.drawable.adinters5, R.drawable.adinters6,
            R.drawable.adinters7,
    };
    /**
     * Index of the banner image shown last; it is set to -1 after the last image so the next
     * increment lands on 0.
     */
    private int imageIndex = 0;
    private final Handler slideHandler = new Handler();
    /**
     * Only the most recently built dialog is kept; earlier dialogs are no longer referenced once a
     * new one is shown.
     */
    private Dialog lastDialog;
    private List<ImageView> images;
    int startPosition;
    private int[] imageResId = {
            R.drawable.small1,
            R.drawable.small2,
            R.drawable.small3,
            R.drawable.small4,
            R.drawable.small5,
    };

    /**
     * Reschedules itself on every run, so it keeps cycling every SLIDE_DELAY_MS until onDestroy
     * removes it.
     */
    private void startAutoSlide() {

        // With five images, the first run raises the index from 0 to 1, so small2 shows first.
        // Later runs show indices 2, 3 and 4. At 4 the index is reset to -1, and the next run
        // shows index 0. Rescheduling before the reset works because the new post only runs after
        // the delay.
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageIndex++;
                imageSlider.setBackgroundResource(imageResId[imageIndex]);
                startAutoSlide();
                if (imageIndex == imageResId.length - 1) {
                    imageIndex = -1;
                }
            }
        }, SLIDE_DELAY_MS);

    }

    /**
     * Builds a new dialog on every call, with a freshly inflated layout and its own flipper
     * images, and records it in lastDialog before showing it.
     */
    protected void showInterstitial() {

        LayoutInflater factory = getLayoutInflater();
        final View dialogLayout = factory.inflate(R.layout.inters_dialog, null);
        final Dialog mAdsDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        lastDialog = mAdsDialog;
        mAdsDialog.setContentView(dialogLayout);
        mAdsDialog.setCanceledOnTouchOutside(true);
        mAdsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Transparent, so only the inflated layout is visible.
        mAdsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView mPlayButton = mAdsDialog.findViewById(R.id.text1_adbanbig_intersD);
        final TextView mCloseButton = mAdsDialog.findViewById(R.id.text3_adbanbig_intersD);
        final TextView mInstallButton = mAdsDialog.findViewById(R.id.text4_adbanbig_intersD);
        final ImageView mCloseIcon = mAdsDialog.findViewById(R.id.cancel_intersD);
        final ViewFlipper mAdImageFlipper = mAdsDialog.findViewById(R.id.img_adbanbig_intersD);

        // The flipper switches images every 2000 ms, starting on its own, sliding each image in
        // from the left and out to the right.
        for (int flipImage : flipImages) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(flipImage);
            mAdImageFlipper.addView(imageView);
            mAdImageFlipper.setFlipInterval(2000);
            mAdImageFlipper.setAutoStart(true);
            mAdImageFlipper.setInAnimation(this, android.R.anim.slide_in_left);
            mAdImageFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
        }

        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdsDialog.dismiss();
            }
        });

        // The play text, the flipper and the install text all open R.string.url and then dismiss
        // the dialog; the close text and close icon only dismiss it.
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
                mAdsDialog.dismiss();
            }
        });

        mAdImageFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
                mAdsDialog.dismiss();
            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdsDialog.dismiss();
            }
        });

        mInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
                mAdsDialog.dismiss();
            }
        });

        mAdsDialog.show();
    }

    public void rateApp() {
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException, which is caught below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app store: the store's web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.SHARESUBJECT));
        String shareText = getResources().getString(R.string.SHARETEXT);
        // The share text is followed by a space and a store link built from this package name.
        shareText = shareText + " https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        // Runs before the views are wired and sets lastDialog, so onDestroy has a dialog to
        // dismiss.
        showInterstitial();
        toolbar = findViewById(R.id.toolbar);
        // The starting intent must carry extras, since they are read below without a null check.
        Bundle extras = getIntent().getExtras();

        String pos1 = extras.getString("pos1");
        String title = extras.getString("detstring");

        toolbar.setTitle(getString(R.string.app_name1) + " " + getResources().getString(R.string.nineteen));
        setSupportActionBar(toolbar);

        quiz = findViewById(R.id.quiz);
        quiz.setImageResource(R.drawable.quiz);
        quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });

        imageSlider = findViewById(R.id.img_qbads);
        // The first banner change happens SLIDE_DELAY_MS after this call.
        startAutoSlide();
        imageSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        // Bundle.getInt gives 0 when the id key is absent, so the pager then opens at the first
        // image.
        startPosition = getIntent().getExtras().getInt("id");

        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);

        ImageResources imageResources = new ImageResources(this);
        images = new ArrayList<>();

        // One ZoomImageView is built per image id before the adapter gets the list; currentImage
        // stays on the last one built until the first pinch.
        for (int i = 0; i < imageResources.getCount(); i++) {
            currentImage = new ZoomImageView(this);
            currentImage.setImageResource(imageResources.imageIds[i]);
            images.add(currentImage);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickCount == 3) {
                    showInterstitial();
                    clickCount = 1;
                } else {
                    clickCount++;
                }

                int currentItem = viewPager.getCurrentItem();
                int totalItems = viewPager.getAdapter().getCount();
                // Wraps backward: on page 0 of 5, this moves to page 4.
                int previousItem = (currentItem - 1 < 0) ? totalItems - 1 : currentItem - 1;
                viewPager.setCurrentItem(previousItem, true);
            }

        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickCount == 3) {
                    showInterstitial();
                    clickCount = 1;
                } else {
                    clickCount++;
                }

                int currentItem = viewPager.getCurrentItem();
                int totalItems = viewPager.getAdapter().getCount();
                // Wraps forward: on page 4 of 5, this moves to page 0.
                int nextItem = (currentItem + 1 >= totalItems) ? 0 : currentItem + 1;
                viewPager.setCurrentItem(nextItem, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending banner runnable, which would otherwise keep rescheduling itself
        // after the activity is gone.
        slideHandler.removeCallbacksAndMessages(null);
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
            // Both the action bar's up button and the menu's own home item close the screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.home:
                finish();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            case R.id.action_rate:
                rateApp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The activity receives only touches that no view consumed, and returning true marks each one
     * as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        scaleDetector.onTouchEvent(motionEvent);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // For example, a factor of 8 times a gesture step of 1.5 gives 12, which the clamp
            // lowers to 10.
            scaleFactor *= scaleGestureDetector.getScaleFactor();
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            // Scales the page on screen.
            currentImage = (ZoomImageView) images.get(viewPager.getCurrentItem());
            currentImage.setScaleX(scaleFactor);
            currentImage.setScaleY(scaleFactor);
            return true;
        }
    }
}
