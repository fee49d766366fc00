package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belranix.znap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter takes care of displaying the intro slides.
 * It does so, by showing a video and an overlay with labels and action button.
 * <p/>
 * One thing to make sure, is that the {@link IntroVideoViewPagerAdapter.IntroListener} is implemented in the container,
 * to maintain actions.
 * It is also recommended to always call {@link IntroVideoViewPagerAdapter#pauseVideo()} and {@link IntroVideoViewPagerAdapter#resumeVideo()}
 * in onPause and onResume in order not to leave the videos running
 */
public class IntroVideoViewPagerAdapter extends PagerAdapter {

    /**
     * Listener for {@link IntroVideoViewPagerAdapter}
     */
    public interface IntroListener {
        /**
         * On SignUp Button click
         */
        public void onSignUpClick();

        /**
         * On Login Textview option click
         */
        public void onLogInClick();
    }

    /**
     * Milliseconds after the video is prepared before the covering image is hidden.
     */
    private static final int TIMEOUT_VIDEO_DELAY = 300;

    /**
     * Context for the adapter
     */
    private final Context context;

    /**
     * List of the {@link com.belranix.znap.widgets.IntroVideoViewPagerAdapter.IntroPage} to show
     */
    private final List<IntroPage> introPages = new ArrayList<IntroPage>();

    /**
     * List of the currently opened views
     */
    private final SparseArray<View> pageViews = new SparseArray<View>();

    /**
     * Listener to make use of SignUp or Login (Intro actions)
     */
    private final IntroVideoViewPagerAdapter.IntroListener introListener;

    /**
     * List of bitmaps to create image view in case no video is available
     */
    private final List<Bitmap> introPageBitmaps = new ArrayList<Bitmap>();

    /**
     * Both lists are copied, so later changes by the caller are not seen. introPageBitmaps needs
     * at least as many entries as introPages, because one position indexes both.
     */
    public IntroVideoViewPagerAdapter(Context context, List<IntroPage> introPages, List<Bitmap> introPageBitmaps,
                                      IntroVideoViewPagerAdapter.IntroListener introListener) {
        this.context = context;
        this.introPages.addAll(introPages);
        this.introListener = introListener;
        this.introPageBitmaps.addAll(introPageBitmaps);
    }

    /**
     * Resumes video on all pages
     */
    public void resumeVideo() {
        // Only pages currently held in pageViews are affected; positions without a page are
        // skipped.
        for (int index = 0; index < introPages.size(); index++) {
            resumeVideo(index);
        }
    }

    /**
     * Pauses video on all pages
     */
    public void pauseVideo() {
        for (int index = 0; index < introPages.size(); index++) {
            pauseVideo(index);
        }
    }


    @Override
    public int getCount() {
        return introPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        final IntroPage introPage = introPages.get(position);

        final View page = LayoutInflater.from(context).inflate(R.layout.screen_startup, view, false);
        final TextView lineText = (TextView) page.findViewById(R.id.startup_line);
        final View buttonsLayout = page.findViewById(R.id.layout_button_group);
        final String text = context.getString(introPage.getLineTextResourceId());
        lineText.setText(text);

        // signup and login buttons
        final View buttonSignup = buttonsLayout.findViewById(R.id.first_time_button_signup);
        buttonSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introListener.onSignUpClick();
            }
        });
        final View buttonLogin = buttonsLayout.findViewById(R.id.first_time_txt_login);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introListener.onLogInClick();
            }
        });

        final VideoView videoView = (VideoView) page.findViewById(R.id.startup_video);
        final ImageView imageView = ((ImageView) page.findViewById(R.id.startup_image));
        // The still image is set before playback so it covers the video until TIMEOUT_VIDEO_DELAY
        // after prepare.
        attachImageView(imageView, position);
        attachVideoAndPlay(videoView, imageView, introPage.videoRawFileName, TIMEOUT_VIDEO_DELAY);

        view.addView(page);
        // Stored by position so pause, resume and destroyItem can find the page later.
        pageViews.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The stored page and the passed object are the same view, since instantiateItem returns
        // the page.
        collection.removeView(pageViews.get(position));
        pageViews.remove(position);
    }

    private void resumeVideo(int position) {
        final View page = pageViews.get(position);
        if (page != null) {
            final VideoView videoView = (VideoView) page.findViewById(R.id.startup_video);
            final ImageView imageView = ((ImageView) page.findViewById(R.id.startup_image));
            final IntroPage introPage = introPages.get(position);

            // Resuming sets the URI again and restarts playback. The image stays visible until the
            // delay after prepare.
            attachVideoAndPlay(videoView, imageView, introPage.videoRawFileName, TIMEOUT_VIDEO_DELAY);
            attachImageView(imageView, position);
        }
    }

    private void pauseVideo(int position) {
        final View page = pageViews.get(position);
        if (page != null) {
            final VideoView videoView = (VideoView) page.findViewById(R.id.startup_video);
            final ImageView imageView = ((ImageView) page.findViewById(R.id.startup_image));
            // The image is shown on pause so it covers the paused frame.
            imageView.setVisibility(View.VISIBLE);
            videoView.pause();
        }
    }

    private void attachVideoAndPlay(final VideoView videoView, final ImageView imageView, String fileUri, final int videoDelayTimeout) {
        // fileUri is a res/raw resource name, not a full URI. It is appended after "/raw/" in an
        // android.resource URI for this package.
        Uri video = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileUri);
        videoView.setVideoURI(video);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the video running until pauseVideo is called.
                mp.setLooping(true);

                // instead of setting specific durations, we can give a timeout to hide the image,
                // so the transition is done all the time the same way
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                    }
                }, videoDelayTimeout);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // we hide the video and we show an image
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Returning true marks the error handled, so VideoView shows no error dialog and
                // no completion callback follows.
                return true; // we override the error we received
            }
        });
        videoView.start();
    }

    private void attachImageView(ImageView imageView, int position) {
        imageView.setImageBitmap(introPageBitmaps.get(position));
    }

    /**
     * Intro page bean used to parallelize several list of params used for each intro page
     */
    public static class IntroPage {
        private String videoRawFileName;
        private int imageDrawableResId;
        private int lineTextResourceId;

        public IntroPage(String videoRawFileName, int imageDrawableResId, int lineTextResourceId) {
            this.videoRawFileName = videoRawFileName;
            this.imageDrawableResId = imageDrawableResId;
            this.lineTextResourceId = lineTextResourceId;
        }

        public int getImageDrawableResId() {
            return imageDrawableResId;
        }

        public int getLineTextResourceId() {
            return lineTextResourceId;
        }
    }
}
