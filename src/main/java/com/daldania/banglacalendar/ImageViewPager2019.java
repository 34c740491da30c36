/*
 * Shows one year's picture pages in a swipeable ViewPager. Prev and next buttons wrap around,
 * pinch zoom scales the page on screen, and a full-screen promotional dialog opens at launch and
 * again on every third button press. onCreate builds the views and starts a Handler loop that
 * changes a banner background every flipInterval ms. It also wires clicks on the quiz image and
 * the banner to open the R.string.url address. The zoom factor, interstitialCounter and lastDialog
 * are activity-wide state shared by the listeners, and onDestroy stops the banner loop and
 * dismisses the last dialog. The options menu closes the screen, opens the store page or shares a
 * store link.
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
import android.view.View.OnClickListener;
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

public class ImageViewPager2019 extends AppCompatActivity {
    /**
     * Page index to open first, taken from the "id" int extra; Bundle.getInt yields 0 when the key
     * is absent.
     */
    int startPosition;
    Button prevButton;
    Button nextButton;
    /**
     * Set only by the banner click listener; the other click handlers build their own local
     * intent.
     */
    private Intent browserIntent;

    /**
     * Delay in milliseconds between banner changes; being static, a change applies to every
     * instance of this activity.
     */
    public static int flipInterval = 2000;
    private Toolbar toolbar;
    private View adBackgroundView;
    private GifImageView quizView;

    /**
     * Index into adImages of the banner shown; the runnable increments it before use and sets it
     * to -1 after the last image, so the next increment gives 0.
     */
    private int adIndex = 0;
    /**
     * Built with the no-argument constructor on the thread that creates the activity, so the
     * banner runnables run there and may touch views.
     */
    private final Handler slideHandler = new Handler();
    /**
     * Holds only the most recently built interstitial dialog, which onDestroy dismisses.
     */
    private Dialog lastDialog;
    /**
     * One view per page in pager order; PinchZoomListener indexes it by the pager's current item
     * and casts entries to ZoomImageView.
     */
    private List<ImageView> images;
    /**
     * Shown in the order small2, small3, small4, small5, small1, small2, and so on, because the
     * first run moves adIndex from 0 to 1 before setting the background.
     */
    private int[] adImages = new int[]{
            R.drawable.small1,
            R.drawable.small2,
            R.drawable.small3,
            R.drawable.small4,
            R.drawable.small5
    };

    // Cycles the ad banner background through adImages, rescheduling itself each time.
    private void scheduleBackgroundSlide() {
        // Posts to the same slideHandler every time, so removeCallbacksAndMessages(null) in
        // onDestroy cancels the pending step and ends the loop.
        slideHandler.postDelayed(new Runnable() {
            public void run() {
                adIndex++;
                adBackgroundView.setBackgroundResource(adImages[adIndex]);
                // Each run posts the next one on a new Handler, so the banner changes every
                // flipInterval milliseconds until onDestroy removes the chain.
                scheduleBackgroundSlide();
                // Trace: at adIndex 4 small5 is shown, then the index becomes -1; the next run
                // increments it to 0 and shows small1, keeping the index within 0..4. Resetting
                // after rescheduling works because the posted run executes only after this one
                // returns.
                if (adIndex == adImages.length - 1) {
                    adIndex = -1;
                }
            }
        }, flipInterval);
    }

    /**
     * Slides for the interstitial ViewFlipper, added in this order each time the dialog is built.
     */
    int interstitialImages[] = new int[]{
            R.drawable.adinters,
            R.drawable.adinters2,
            R.drawable.adinters3,
            R.drawable.adinters4,
            R.drawable.adinters5,
            R.drawable.adinters6,
            R.drawable.adinters7
    };

    public void rateApp() {
        // If no app handles the market scheme, the store's web page opens instead.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens a chooser for plain-text sending: the subject comes from SHARESUBJECT, and the body is
     * SHARETEXT, a space, then the store web link built from this package name.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = getResources().getString(R.string.SHARESUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        String shareBody = getResources().getString(R.string.SHARETEXT) + " https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Created in onCreate and fed by onTouchEvent.
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * One factor for the whole activity, not per page: after zooming one page to 2.0, a pinch on
     * another page starts from 2.0.
     */
    private float zoomScale = 1.0f;
    /**
     * Holds the last view built in onCreate's loop, then whichever page the latest pinch scaled.
     */
    private ZoomImageView currentImage;

    /**
     * Counts prev and next presses from 1: presses take it 1→2 and 2→3, and at 3 the dialog shows
     * and the count resets to 1.
     */
    private int interstitialCounter = 1;

    private ViewPager pager;

    /**
     * Builds a new full-screen dialog from inters_dialog on each call and fills its ViewFlipper
     * with interstitialImages. The play text, the install text and the flipper open R.string.url
     * and then close it. The cancel image, the later text and an outside touch only close it.
     */
    protected void showInterstitialDialog() {

        LayoutInflater factory = getLayoutInflater();
        final View interstitialDialogView = factory.inflate(R.layout.inters_dialog, null);

        final Dialog interstitialDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Assigned before show, so once onCreate has run this method, onDestroy has a dialog to
        // dismiss.
        lastDialog = interstitialDialog;

        interstitialDialog.setContentView(interstitialDialogView);

        interstitialDialog.setCanceledOnTouchOutside(true);
        interstitialDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent colour replaces the theme's window background.
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView playText = interstitialDialog.findViewById(R.id.text1_adbanbig_intersD);
        TextView laterText = interstitialDialog.findViewById(R.id.text3_adbanbig_intersD);
        TextView installText = interstitialDialog.findViewById(R.id.text4_adbanbig_intersD);

        ViewFlipper interstitialViewFlipper = interstitialDialog.findViewById(R.id.img_adbanbig_intersD);
        ImageView interstitialCancelView = interstitialDialog.findViewById(R.id.cancel_intersD);

        // Each call fills the new dialog's own flipper, so slides never pile up across dialogs;
        // auto-start flips every 2000 ms, a fixed value separate from flipInterval.
        for (int image : interstitialImages) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(image);
            interstitialViewFlipper.addView(imageView);
            interstitialViewFlipper.setFlipInterval(2000);
            interstitialViewFlipper.setAutoStart(true);
            interstitialViewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
            interstitialViewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
        }


        interstitialCancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialDialog.dismiss();
            }
        });

        playText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(browserIntent);
                interstitialDialog.dismiss();
            }
        });

        interstitialViewFlipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(browserIntent);
                interstitialDialog.dismiss();
            }
        });

        laterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialDialog.dismiss();
            }
        });

        installText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(browserIntent);
                interstitialDialog.dismiss();
            }
        });


        //Show Dialog here
        interstitialDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);

        // Called first in onCreate, so the dialog covers the screen on every launch regardless of
        // interstitialCounter.
        showInterstitialDialog();

        toolbar = findViewById(R.id.toolbar);

        // The launching intent must carry extras, because the bundle is used without a null check.
        Bundle extras = getIntent().getExtras();
        extras.getString("pos1");
        extras.getString("detstring");

        // Title is the app_name1 string, a space, then the nineteen string.
        toolbar.setTitle(getString(R.string.app_name1) + " " + getResources().getString(R.string.nineteen));

        setSupportActionBar(toolbar);

        quizView = findViewById(R.id.quiz);
        quizView.setImageResource(R.drawable.quiz);


        quizView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(browserIntent);
            }
        });

        adBackgroundView = findViewById(R.id.img_qbads);
        // Must follow the assignment above because each runnable reads adBackgroundView; the first
        // change comes flipInterval ms later.
        scheduleBackgroundSlide();

        adBackgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(browserIntent);
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

        startPosition = getIntent().getExtras().getInt("id");
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);


        ImageSet2019 imageSet = new ImageSet2019(ImageViewPager2019.this);

        // Create a ZoomImageView for each image and add it to the list
        images = new ArrayList<ImageView>();
        // Creates every page view up front, one per entry of imageSet.images up to getCount().
        for (int count = 0; count < imageSet.getCount(); count++) {
            currentImage = new ZoomImageView(this);
            currentImage.setImageResource(imageSet.images[count]);
            images.add(currentImage);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Opens on the page chosen by the caller before any button press.
        pager.setCurrentItem(startPosition);

        // Listen for clicks on buttons to step through pages
        prevButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Prev and next share this counter, so any mix of three presses shows the dialog.
                if (interstitialCounter == 3) {
                    showInterstitialDialog();
                    interstitialCounter = 1;
                } else {
                    interstitialCounter++;
                }

                int current = pager.getCurrentItem();
                int numPages = pager.getAdapter().getCount();

                // If the current page is the first page, jump to the last page
                current = current - 1;
                // Example with 12 pages: from page 0, current becomes -1, so the pager moves to
                // page 11.
                if (current < 0) {
                    current = numPages - 1;
                }

                // Passing true makes the pager scroll smoothly instead of jumping.
                pager.setCurrentItem(current, true);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (interstitialCounter == 3) {
                    showInterstitialDialog();
                    interstitialCounter = 1;
                } else {
                    interstitialCounter++;
                }

                int current = pager.getCurrentItem();
                int numPages = pager.getAdapter().getCount();

                // If the current page is the last page, jump back to the first page
                current = current + 1;
                // Example with 12 pages: from page 11, current becomes 12, equal to numPages, so
                // the pager returns to page 0.
                if (current >= numPages) {
                    current = 0;
                }

                pager.setCurrentItem(current, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending banner runnable, ending the self-rescheduling loop before it can
        // touch destroyed views.
        slideHandler.removeCallbacksAndMessages(null);
        // Depends on onCreate having called showInterstitialDialog; only the last dialog built is
        // dismissed here.
        lastDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's Up button and R.id.home is the app's own id;
            // both close this screen.
            case android.R.id.home:
                finish();
                return true;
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
                // Items not matched above go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An activity gets only touches that no view in its window consumed; these go to the pinch
     * detector, and returning true marks them handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Each scale step multiplies the shared zoomScale by the gesture factor, clamps it and applies
     * it to the page on screen.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: starting at 1.0, factors 1.2 then 1.5 give 1.8; repeated spreading stops at
            // 10.0, and repeated pinching stops at 0.1.
            zoomScale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f));

            // currentImage becomes the ZoomImageView of the page on screen.
            currentImage = (ZoomImageView) images.get(pager.getCurrentItem());
            // Scales the view about its pivot, which defaults to the view's centre.
            currentImage.setScaleX(zoomScale);
            currentImage.setScaleY(zoomScale);
            return true;
        }
    }
}
