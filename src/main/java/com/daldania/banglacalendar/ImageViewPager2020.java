/*
 * Shows one year's picture pages in a swipeable ViewPager, titled from the caller's "detstring"
 * extra. Prev and next buttons wrap around, pinch zoom scales the page on screen, and a
 * full-screen promotional dialog opens at launch and after every third button press. onCreate
 * builds the views and starts a Handler loop that changes a banner background every flipInterval
 * ms. The quiz image and the banner open the R.string.url address. The zoom factor,
 * interstitialCounter and lastDialog are activity-wide state shared by the listeners, and
 * onDestroy stops the banner loop and dismisses the last dialog. The options menu closes the
 * screen, opens the store page or shares a store link.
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

public class ImageViewPager2020 extends AppCompatActivity {
    /**
     * First page index, read from the "id" int extra; a missing key gives 0.
     */
    int startPosition;
    Button prevButton;
    Button nextButton;
    /**
     * Assigned only by the banner click listener; other handlers use local intents.
     */
    private Intent browserIntent;

    /**
     * Milliseconds between banner changes; static, so shared by every instance of this class.
     */
    public static int flipInterval = 2000;
    private Toolbar toolbar;
    /**
     * Holds the "detstring" extra and forms the toolbar title with the twenty string.
     */
    String title;
    private View adBackgroundView;
    private GifImageView quizView;

    /**
     * Index of the banner shown; incremented before each use and set to -1 after the last image,
     * so it cycles through 0..4.
     */
    private int adIndex = 0;
    /**
     * Constructed on the thread creating the activity, so the banner runnables run there and can
     * update views.
     */
    private final Handler slideHandler = new Handler();
    /**
     * Only the newest interstitial dialog is kept; onDestroy dismisses it.
     */
    private Dialog lastDialog;
    /**
     * Page views in pager order; the pinch listener looks one up by the current item and casts it
     * to ZoomImageView.
     */
    private List<ImageView> images;
    /**
     * Shown starting from small2 and wrapping to small1 after small5, since the first run raises
     * adIndex from 0 to 1 before use.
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
        // Every step is posted on slideHandler itself, which lets onDestroy cancel the chain with
        // one removeCallbacksAndMessages(null) call.
        slideHandler.postDelayed(new Runnable() {
            public void run() {
                adIndex++;
                adBackgroundView.setBackgroundResource(adImages[adIndex]);
                // Every run schedules the next on a new Handler, giving one banner change per
                // flipInterval milliseconds, until onDestroy removes the chain.
                scheduleBackgroundSlide();
                // Trace: adIndex 4 shows small5, then drops to -1, and the next run shows small1
                // at 0. The reset after rescheduling is fine because the posted run starts only
                // after this one ends.
                if (adIndex == adImages.length - 1) {
                    adIndex = -1;
                }
            }
        }, flipInterval);
    }

    /**
     * Slides for the dialog's ViewFlipper, in display order.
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
        // When no app handles the market scheme, the store's web page opens instead.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Sends plain text through a chooser: the SHARESUBJECT string as subject, and the SHARETEXT
     * string, a space and this package's store web link as body.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = this.getResources().getString(R.string.SHARESUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        String shareBody = this.getResources().getString(R.string.SHARETEXT) + " https://play.google.com/store/apps/details?id=" + this.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Set up in onCreate; onTouchEvent passes events to it.
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * Shared by all pages: a page zoomed to 2.0 leaves the next pinched page starting at 2.0.
     */
    private float zoomScale = 1.0f;
    /**
     * Last view created in onCreate's loop, later the page most recently scaled by a pinch.
     */
    private ZoomImageView currentImage;

    /**
     * Starts at 1; the first two presses raise it to 2 and 3, and the third press shows the dialog
     * and resets it to 1.
     */
    private int interstitialCounter = 1;

    private ViewPager pager;

    /**
     * Inflates inters_dialog into a fresh full-screen dialog on every call, loads
     * interstitialImages into its flipper and shows it. Play, install and the flipper open
     * R.string.url and close the dialog, while cancel, later and an outside touch only close it.
     */
    protected void showInterstitialDialog() {

        LayoutInflater factory = getLayoutInflater();
        final View interstitialDialogView = factory.inflate(R.layout.inters_dialog, null);

        final Dialog interstitialDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // Set before show, so after onCreate's call onDestroy always finds a dialog to dismiss.
        lastDialog = interstitialDialog;

        interstitialDialog.setContentView(interstitialDialogView);

        interstitialDialog.setCanceledOnTouchOutside(true);
        interstitialDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent colour replaces the fullscreen theme's window background.
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView playText = interstitialDialog.findViewById(R.id.text1_adbanbig_intersD);
        TextView laterText = interstitialDialog.findViewById(R.id.text3_adbanbig_intersD);
        TextView installText = interstitialDialog.findViewById(R.id.text4_adbanbig_intersD);

        ViewFlipper interstitialViewFlipper = interstitialDialog.findViewById(R.id.img_adbanbig_intersD);
        ImageView interstitialCancelView = interstitialDialog.findViewById(R.id.cancel_intersD);

        // The flipper belongs to the new dialog, so slides do not build up between calls; it
        // auto-flips every 2000 ms, independent of flipInterval.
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

        // Shown at every launch, before the counter is consulted.
        showInterstitialDialog();

        toolbar = findViewById(R.id.toolbar);

        // The launching intent has to supply an extras bundle, because it is used without a null
        // check.
        Bundle extras = getIntent().getExtras();
        extras.getString("pos1");
        // If "detstring" is absent, getString returns null and the title below starts with the
        // text null.
        title = extras.getString("detstring");

        // Title is the detstring value, a space, then the twenty string.
        toolbar.setTitle(title + " " + getResources().getString(R.string.twenty));

        setSupportActionBar(this.toolbar);

        quizView = findViewById(R.id.quiz);
        quizView.setImageResource(R.drawable.quiz);


        quizView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(ImageViewPager2020.this.getString(R.string.url)));
                ImageViewPager2020.this.startActivity(browserIntent);
            }
        });

        adBackgroundView = findViewById(R.id.img_qbads);
        // Placed after adBackgroundView is found, since the runnable uses it; the first change
        // happens flipInterval ms later.
        scheduleBackgroundSlide();

        adBackgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(ImageViewPager2020.this.getString(R.string.url)));
                ImageViewPager2020.this.startActivity(browserIntent);
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

        startPosition = getIntent().getExtras().getInt("id");
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);


        ImageSet2020 imageSet = new ImageSet2020(ImageViewPager2020.this);

        // Create a ZoomImageView for each image and add it to the list
        images = new ArrayList<ImageView>();
        // Builds every page view at once, one per resource in imageSet.images up to getCount().
        for (int count = 0; count < imageSet.getCount(); count++) {
            currentImage = new ZoomImageView(this);
            currentImage.setImageResource(imageSet.images[count]);
            images.add(currentImage);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Displays the caller's chosen page on entry.
        pager.setCurrentItem(startPosition);

        // Listen for clicks on buttons to step through pages
        prevButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A single counter for both buttons, so three presses in any combination show the
                // dialog.
                if (interstitialCounter == 3) {
                    showInterstitialDialog();
                    interstitialCounter = 1;
                } else {
                    ++interstitialCounter;
                }

                int current = pager.getCurrentItem();
                int numPages = pager.getAdapter().getCount();

                // If the current page is the first page, jump to the last page
                current = current - 1;
                // Example with 12 pages: going back from page 0 gives -1, which wraps to page 11.
                if (current < 0) {
                    current = numPages - 1;
                }

                // The true argument gives an animated scroll.
                pager.setCurrentItem(current, true);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (interstitialCounter == 3) {
                    showInterstitialDialog();
                    interstitialCounter = 1;
                } else {
                    ++interstitialCounter;
                }

                int current = pager.getCurrentItem();
                int numPages = pager.getAdapter().getCount();

                // If the current page is the last page, jump back to the first page
                current = current + 1;
                // Example with 12 pages: going forward from page 11 gives 12, which is not below
                // numPages, so it wraps to page 0.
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
        // Cancels the pending banner step so the self-posting loop stops with the activity.
        slideHandler.removeCallbacksAndMessages(null);
        // Relies on showInterstitialDialog having run in onCreate; earlier dialogs are not
        // referenced here.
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
            // The action bar's Up button id and the app's own home id both finish this screen.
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
                // Anything else is left to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives only touches no view consumed, hands them to the pinch detector, and reports them
     * handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * Multiplies the shared zoomScale by each scale step's factor, clamps it and applies it to the
     * visible page.
     */
    private class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: 1.0 with factors 1.2 and then 1.5 gives 1.8; the clamp below holds it
            // between 0.1 and 10.0.
            zoomScale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f));

            // currentImage becomes the ZoomImageView of the page currently shown.
            currentImage = (ZoomImageView) images.get(pager.getCurrentItem());
            // Scale is applied about the view's pivot, by default its centre.
            currentImage.setScaleX(zoomScale);
            currentImage.setScaleY(zoomScale);
            return true;
        }
    }
}
