/*
 * Shows a movable, resizable video player in a window drawn over other apps, and keeps it running
 * as a foreground service with an ongoing notification. onCreate sizes a 16:9 window from the
 * display and adds it through WindowManager. It also wires touch handling: a pinch scales the
 * window, a drag moves it within the screen, and a short tap toggles the player overlay.
 * onStartCommand with the first_load action reads the channel, stream or VOD from the intent,
 * builds a PipPlayerPresenter for a stream or a VOD, attaches it to the view delegate and
 * activates it. onDestroy undoes the receiver registration, the presenter and the window in turn.
 * mParams is shared by the scale and drag handlers, and each change is pushed with
 * updateViewLayout.
 */
package tv.twitch.android.feature.pictureinpicture;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.resources.R;
import tv.twitch.android.core.services.TwitchDaggerService;
import tv.twitch.android.core.strings.StringFormatter;
import tv.twitch.android.models.CollectionVodModel;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.models.channel.InternationDisplayNameExtensionsKt;
import tv.twitch.android.models.streams.StreamModel;
import tv.twitch.android.models.videos.VodModel;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.shared.analytics.AnalyticsTracker;
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker;
import tv.twitch.android.shared.autoplay.fetcher.VodRecommendationFetcher;
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver;
import tv.twitch.android.shared.nielsen.LegacyNielsenS2SPresenter;
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel;
import tv.twitch.android.shared.player.core.TwitchPlayer;
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter;
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter;
import tv.twitch.android.util.BroadcastReceiverExtKt;
import tv.twitch.android.util.PendingIntentExtKt;

public class PictureInPictureService extends TwitchDaggerService {

    /**
     * Dagger Lazy wrappers: a presenter is created only on its first get(), and onStartCommand
     * calls get() only for the branch it takes.
     */
    @Inject
    Lazy<SingleStreamPlayerPresenter> singleStreamPlayerPresenterLazy;
    @Inject
    Lazy<LegacyNielsenS2SPresenter> nielsenS2SPresenterLazy;
    @Inject
    Lazy<IVodPlayerPresenter> vodPlayerPresenterLazy;
    /**
     * Injected Bundle that onStartCommand fills with every extra of the first_load intent.
     */
    @Inject
    Bundle bundle;
    /**
     * Registered for screen on and off in onCreate, handed to the presenter, and unregistered in
     * onDestroy.
     */
    @Inject
    ScreenLockBroadcastReceiver screenLockBroadcastReceiver;
    @Inject
    Lazy<StringFormatter> stringFormatter;
    @Inject
    Provider<VodRecommendationFetcher> mVodRecommendationFetcherProvider;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    PictureInPictureTracker pictureInPictureTracker;
    @Inject
    PlayerOverlayTracker playerOverlayTracker;
    @Inject
    @Named
    DataUpdater<ChannelModel> channelModelUpdater;
    @Inject
    PrimaryFragmentActivityType primaryFragmentActivityType;

    /**
     * Cumulative pinch scale relative to the initial window size, kept within 0.666 to 1.334 by
     * onScale.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Window size set once in onCreate; every pinch scales from these values, not from the current
     * size.
     */
    private int mInitPlayerHeight;
    private int mInitPlayerWidth;
    /**
     * Screen size in pixels, used for the drag bounds and the tap threshold; refreshed after a
     * configuration change.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * True for 100 ms after a pinch ends, so moves from fingers still lifting do not drag the
     * window.
     */
    private boolean mPreventMovement;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mPlayerViewDelegate.getContentView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Context applicationContext = getApplicationContext();

                if (applicationContext == null) {
                    return;
                }

                DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
                mScreenWidth = metrics.widthPixels;
                mScreenHeight = metrics.heightPixels;

                mPlayerViewDelegate.getContentView().removeOnLayoutChangeListener(this);
            }
        });
    }

    private PipPlayerViewDelegate mPlayerViewDelegate;
    /**
     * Layout of the overlay window; both gesture handlers change width, height, x and y here
     * before calling updateViewLayout.
     */
    private WindowManager.LayoutParams mParams;
    private PipPlayerPresenter mPlayerPresenter;
    private WindowManager mWindowManager;
    private ChannelModel mChannel;
    private VodModel mVod;
    private StreamModel mStream;
    private CollectionVodModel mCollectionItem;
    /**
     * Created in onCreate, so it posts to the looper of the thread that created the service.
     */
    private Handler mPreventMovementHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerViewDelegate = PipPlayerViewDelegate.create(this, null);
        mPreventMovementHandler = new Handler();

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // Must stay paired with the unregisterReceiver call in onDestroy.
        BroadcastReceiverExtKt.registerReceiverWithExportedFlag(this, screenLockBroadcastReceiver, screenStateFilter);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        // Initial player is 75% of the shorter screen side wide, in 16:9
        int scaleFactor = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;
        // Example: on a 1080x1920 portrait screen the shorter side is 1080, so the width is 810
        // and the height is (int)(810 * 0.5625) = 455.
        mInitPlayerWidth = (int) (scaleFactor * 0.75);
        mInitPlayerHeight = (int) (mInitPlayerWidth * 0.5625);

        // Overlay window type: TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_PHONE on older
        // releases.
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_FOCUSABLE leaves key input to the windows behind, and FLAG_KEEP_SCREEN_ON keeps
        // the display on while the player is shown.
        mParams = new WindowManager.LayoutParams(mInitPlayerWidth, mInitPlayerHeight, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        PixelFormat.TRANSLUCENT
                    );
        // With only TOP gravity the window is centered horizontally, so x is an offset from the
        // center and y an offset from the top; the drag bounds below depend on this.
        mParams.gravity = Gravity.TOP;
        mParams.x = 0;
        mParams.y = 0;

        mPlayerViewDelegate.updatePlayerAspectRatio(mInitPlayerWidth, mInitPlayerHeight);

        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // The scale builds up over the gesture. Example: 1.0 * 1.5 = 1.5, which is clamped
                // to 1.334, so a 810x455 window becomes (int)(810 * 1.334) = 1080 by (int)(455 *
                // 1.334) = 606.
                mScaleFactor *= scaleGestureDetector.getScaleFactor();

                mScaleFactor = Math.max(0.666f, Math.min(mScaleFactor, 1.334f));

                mParams.width = (int) (mInitPlayerWidth * mScaleFactor);
                mParams.height = (int) (mInitPlayerHeight * mScaleFactor);

                mPlayerViewDelegate.updatePlayerAspectRatio(mParams.width, mParams.height);
                mWindowManager.updateViewLayout(mPlayerViewDelegate.getContentView(), mParams);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                if (mPlayerPresenter != null) {
                    mPlayerPresenter.setOverlayVisibility(false);
                    return true;
                }
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                // Shows the overlay again only for a live stream (no VOD) whose playback is
                // STOPPED.
                if (mVod == null && mPlayerPresenter != null && mPlayerPresenter.getPlaybackState() == TwitchPlayer.PlaybackState.STOPPED) {
                    mPlayerPresenter.setOverlayVisibility(true);
                }

                // Prevent movement after releasing pinch gesture
                mPreventMovement = true;
                // Clears the movement block 100 ms after the pinch ends.
                mPreventMovementHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPreventMovement = false;
                    }
                }, 100);
            }
        });

        mPlayerViewDelegate.getContentView().setOnTouchListener(new View.OnTouchListener() {
            // The prev values give the move delta between events; the init values are the
            // touch-down point used to tell a tap from a drag.
            private int mPrevX;
            private int mInitX;
            private int mPrevY;
            private int mInitY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the scale detector first, so a pinch is detected even when
                // the switch below ignores the action.
                scaleDetector.onTouchEvent(event);
                int x_cord, y_cord;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based, so they do not shift when the window
                        // itself moves.
                        mPrevX = (int) event.getRawX();
                        mPrevY = (int) event.getRawY();

                        mInitX = mPrevX;
                        mInitY = mPrevY;

                        return true;
                    case MotionEvent.ACTION_UP:
                        // Tap threshold is 5% of each screen side. Example: 1080x1920 gives 54 by
                        // 96 px. A release within both counts as a tap, toggles the overlay and
                        // records the click; a longer movement returns false.
                        float MAX_DX = mScreenWidth * 0.05f;
                        float MAX_DY = mScreenHeight * 0.05f;
                        float dx = Math.abs(event.getRawX() - mInitX);
                        float dy = Math.abs(event.getRawY() - mInitY);
                        if (dx < MAX_DX && dy < MAX_DY && mPlayerPresenter != null) {
                            boolean newVisibility = !mPlayerPresenter.isOverlayVisible();
                            playerOverlayTracker.trackPlayerOverlayClicked(newVisibility);
                            mPlayerPresenter.setOverlayVisibility(newVisibility);
                        } else {
                            return false;
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // No dragging while a pinch is in progress or during the 100 ms block
                        // after one.
                        if (!scaleDetector.isInProgress() && !mPreventMovement) {
                            // New position equals the current window offset plus the finger travel
                            // since the last event.
                            x_cord = (int) (mParams.x + event.getRawX() - mPrevX);
                            y_cord = (int) (mParams.y + event.getRawY() - mPrevY);

                            // Half the free width on each side of center. Example: screen 1080,
                            // window 810 gives bounds of -135 to 135.
                            float allowedHorizontalMovement = (mScreenWidth - mParams.width) / 2f;

                            // The clamp applies only when the move goes further out than the
                            // current position. A window already past the edge, for example after
                            // a pinch, can be dragged back inward without snapping.
                            if (x_cord < -allowedHorizontalMovement && x_cord < mParams.x) {
                                x_cord = Math.round(-allowedHorizontalMovement);
                            } else if (x_cord > allowedHorizontalMovement && x_cord > mParams.x) {
                                x_cord = Math.round(allowedHorizontalMovement);
                            }

                            // Vertical bounds are 0 to screenHeight - window height, with the same
                            // outward-only rule as the horizontal bounds.
                            if (y_cord < 0 && y_cord < mParams.y) {
                                y_cord = 0;
                            } else if (y_cord > mScreenHeight - mParams.height && y_cord > mParams.y) {
                                y_cord = mScreenHeight - mParams.height;
                            }

                            mParams.x = x_cord;
                            mParams.y = y_cord;
                            mWindowManager.updateViewLayout(mPlayerViewDelegate.getContentView(), mParams);
                        }
                        // Updated even when movement is blocked, so the next drag does not jump by
                        // the distance moved during the block.
                        mPrevX = (int) event.getRawX();
                        mPrevY = (int) event.getRawY();
                        return true;
                }
                return false;
            }
        });
        // The view is added only after its size and listeners are set up.
        mWindowManager.addView(mPlayerViewDelegate.getContentView(), mParams);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Runs before any early return, so every start command posts the foreground notification;
        // the text is empty until the models are loaded.
        setPersistentNotification();
        // A null intent stops the service without loading anything.
        if (intent == null) {
            stopSelf();
            return START_STICKY;
        }

        // Only first_load loads media; any other action just refreshes the notification and
        // returns START_STICKY.
        if ("first_load".equals(intent.getAction())) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // If the screen is not interactive, the service stops without creating a player.
            if (pm != null && !pm.isInteractive()) {
                stopSelf();
                return START_NOT_STICKY;
            }

            mChannel = intent.getParcelableExtra("channel");
            String qualityName = intent.getStringExtra("quality_name");
            mVod = intent.getParcelableExtra("vodModel");
            mStream = intent.getParcelableExtra("stream");
            mCollectionItem = intent.getParcelableExtra("collectionItem");

            // Publishes the channel to the shared channel updater before playback is set up.
            if (mChannel != null) {
                channelModelUpdater.pushUpdate(mChannel);
            }

            bundle.putAll(intent.getExtras());

            // A stream takes precedence over a VOD; with neither, the service stops. Only the
            // chosen Lazy presenter is created.
            if (mStream != null) {
                mPlayerPresenter = PipPlayerPresenter.create(this, singleStreamPlayerPresenterLazy.get(), mStream, nielsenS2SPresenterLazy.get(), qualityName, screenLockBroadcastReceiver, mVodRecommendationFetcherProvider, analyticsTracker, pictureInPictureTracker, primaryFragmentActivityType);
            } else if (mVod != null) {
                // Resume position in seconds; it defaults to 0 when the extra is absent.
                int resumeTimeSeconds = intent.getIntExtra("vodPosition", 0);
                mPlayerPresenter = PipPlayerPresenter.create(this, vodPlayerPresenterLazy.get(), mVod, resumeTimeSeconds, qualityName, screenLockBroadcastReceiver, mVodRecommendationFetcherProvider, analyticsTracker, pictureInPictureTracker, primaryFragmentActivityType);
            } else {
                stopSelf();
                return START_NOT_STICKY;
            }

            // The session id may be null; the tracking fields are set only when a collection item
            // was passed.
            String collectionSessionID = intent.getStringExtra("collectionSessionId");
            if (mCollectionItem != null && mPlayerPresenter != null) {
                mPlayerPresenter.setCollectionTrackingFields(mCollectionItem, collectionSessionID);
            }
            // The view delegate is attached before onActive.
            mPlayerPresenter.attachPlayerViewDelegate(mPlayerViewDelegate);
            mPlayerPresenter.onActive();
            // Called again so the notification text reflects the models just read.
            setPersistentNotification();
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown order: leave the foreground, unregister the receiver from onCreate, deactivate
        // then destroy the presenter, and finally remove the overlay window.
        stopForeground(true);
        unregisterReceiver(screenLockBroadcastReceiver);
        if (mPlayerPresenter != null) {
            mPlayerPresenter.onInactive();
            mPlayerPresenter.onDestroy();
        }

        if (mWindowManager != null) {
            mWindowManager.removeView(mPlayerViewDelegate.getContentView());
        }

        super.onDestroy();
    }

    private void setPersistentNotification() {
        // Tapping the notification opens the primary activity. Request code 0 with
        // FLAG_UPDATE_CURRENT makes repeated calls update the same PendingIntent.
        PendingIntent fullscreenPendingIntent = PendingIntentExtKt.getPendingIntentForActivity(
                this,
                0,
                primaryFragmentActivityType.createPrimaryActivityIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT,
                false
        );
        // Text priority: channel name with collection title, then VOD display name with title,
        // then channel playing game; otherwise the text stays empty.
        CharSequence content = "";
        if (mCollectionItem != null && mChannel != null) {
            content = InternationDisplayNameExtensionsKt.internationalDisplayName(mChannel, this) + " - " + mCollectionItem.getCollectionTitle();
        } else if (mVod != null) {
            content = mVod.getDisplayName() + " - " + mVod.getTitle();
        } else if (mChannel != null && mChannel.getGame() != null) {
            content = stringFormatter.get().channelPlayingGame(this, InternationDisplayNameExtensionsKt.internationalDisplayName(mChannel, this), mChannel.getGame());
        }

        String channelId = PushNotificationChannel.ONGOING_CHANNEL_ID.getId();
        // The fixed id 3 means each call replaces the same ongoing notification instead of adding
        // a new one.
        startForeground(3, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_twitch_glitch_uv_alpha_only)
                .setContentIntent(fullscreenPendingIntent)
                .setContentTitle("Twitch")
                .setContentText(content)
                .setChannelId(channelId)
                .build());
    }
}
