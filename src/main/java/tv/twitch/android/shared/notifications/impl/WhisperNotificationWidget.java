/*
 * Shows an in-app notification that previews the latest message of a whisper thread and counts
 * down its own dismissal. `init` inflates the layout and decides once whether accessibility with
 * touch exploration is on. `setArguments` must run before `updateThread` can rebuild the preview,
 * because it sets the message factory and the activity provider. `startNotification` starts a
 * countdown that `mHideProgressRunnable` steps down every 500 ms. `updateThread` restarts that
 * countdown and slides the new preview in over the old one. When accessibility is on, the bar is
 * hidden, no countdown is started here, and text is swapped without animation.
 */
package tv.twitch.android.shared.notifications.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider;
import tv.twitch.android.provider.social.WhisperRouter;
import tv.twitch.android.provider.social.model.WhisperThreadModel;
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory;
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager;
import tv.twitch.android.shared.ui.elements.GlideHelper;

public class WhisperNotificationWidget extends BaseNotificationWidget {
    private TextView mText;
    private TextView mTempAnimationText;
    private FrameLayout mTextContainer;
    private PrimaryFragmentActivityProvider mPrimaryFragmentActivityProvider;
    private ProgressBar mHideBar;
    private Handler mHideProgressHandler;
    private Spanned mMessage;
    private TextView mReplyText;
    private int mUserId;
    private ChatMessageFactory mMessageFactory;
    private WhisperThreadModel mThread;
    private boolean mAccessibilityEnabled;

    private boolean mResetProgress = false;
    /**
     * Each tick animates the bar 500 lower over 500 ms, then reposts itself. From 7000 that takes
     * 14 ticks (7000 ms, matching `getDuration`). The 15th run sees 0 and finishes instead of
     * reposting, which ends the loop.
     */
    private Runnable mHideProgressRunnable = new Runnable() {
        ObjectAnimator animation;
        @Override
        public void run() {
            //Reset the progress if a reset was requested
            if(mResetProgress){
                mResetProgress = false;
                mHideBar.setProgress(7000);
            }
            if(mHideBar.getProgress() <= 0){
                finishNotification();
                return;
            }
            // The target is computed from the current progress, which the previous 500 ms
            // animation has roughly reached by the time this runs.
            animation = ObjectAnimator.ofInt(mHideBar, "progress", mHideBar.getProgress() - 500);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();

            // The handler only exists after `startNotification`. Without it the tick runs once
            // with no repost.
            if(mHideProgressHandler != null) {
                mHideProgressHandler.postDelayed(this, 500);
            }
        }
    };

    public WhisperNotificationWidget(Context context) {
        super(context);
        init();
    }

    public WhisperNotificationWidget(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public WhisperNotificationWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Context context = getContext();

        inflate(context, R.layout.whisper_notification_widget, this);

        // Both the service and touch exploration must be on; either one alone keeps the animated
        // countdown.
        AccessibilityManager am = (AccessibilityManager) context.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = am.isEnabled();
        boolean isExploreByTouchEnabled = am.isTouchExplorationEnabled();
        mAccessibilityEnabled = isAccessibilityEnabled && isExploreByTouchEnabled;

        mTextContainer = (FrameLayout) findViewById(R.id.whisper_view);
        mText = (TextView)findViewById(R.id.whisper_text);
        mTempAnimationText = (TextView)findViewById(R.id.whisper_text_temporary);

        mHideBar = (ProgressBar)findViewById(R.id.hide_progress);
        // The max of 7000 matches `getDuration` and the runnable's reset value, so one unit of
        // progress is one millisecond of display time.
        mHideBar.setMax(7000);
        mHideBar.setProgress(7000);
        if(mAccessibilityEnabled){
            //Hide the progress bar if we're using a11y
            mHideBar.setVisibility(GONE);
        }

        ImageButton closeButton = (ImageButton)findViewById(R.id.close_button);
        // SRC_ATOP tints the icon's opaque pixels with the colour and leaves transparent areas
        // untouched.
        closeButton.setColorFilter(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple_10), PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(view -> finishNotification());

        mReplyText = (TextView)findViewById(R.id.reply_text);
    }

    public void setArguments(PrimaryFragmentActivityProvider primaryFragmentActivityProvider, WhisperThreadModel thread, ChatMessageFactory.Factory messageFactoryFactory, WhisperRouter whisperRouter) {
        mPrimaryFragmentActivityProvider = primaryFragmentActivityProvider;
        mMessageFactory = messageFactoryFactory.create(mPrimaryFragmentActivityProvider.getPrimaryFragmentActivity());
        mThread = thread;

        // With no last message, the text keeps its layout default and `mUserId` stays 0.
        if(mThread.getLastMessage() != null) {
            mMessage = mMessageFactory.createWhisperPreviewSpan(mThread.getLastMessage(), primaryFragmentActivityProvider.getPrimaryFragmentActivity().getResources().getColor(tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_13), false);
            // Any images embedded in the span are loaded into `mText` after it is shown.
            GlideHelper.loadImagesFromSpanned(primaryFragmentActivityProvider.getPrimaryFragmentActivity(), mMessage, mText);

            mUserId = mThread.getLastMessage().getUserId();
            mText.setText(mMessage);
        }

        // The notification is finished before routing, so it does not stay over the opened thread.
        mReplyText.setOnClickListener(view -> {
            finishNotification();
            whisperRouter.showThread(mPrimaryFragmentActivityProvider.getPrimaryFragmentActivity(), mThread);
        });
    }

    /**
     * Returns the sender of the most recently shown message, or 0 if none was set.
     */
    public int getUserId(){
        return mUserId;
    }

    public void updateThread(WhisperThreadModel whisperThreadModel) {
        mThread = whisperThreadModel;
        // Without `setArguments` there is no provider, so the thread is stored but nothing is
        // redrawn.
        final FragmentActivity fragmentActivity = mPrimaryFragmentActivityProvider == null ? null : mPrimaryFragmentActivityProvider.getPrimaryFragmentActivity();
        if(whisperThreadModel.getLastMessage() != null && fragmentActivity != null) {
            mMessage = mMessageFactory.createWhisperPreviewSpan(whisperThreadModel.getLastMessage(), fragmentActivity.getResources().getColor(tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_13), false);
            mUserId = whisperThreadModel.getLastMessage().getUserId();
        }
        if(fragmentActivity != null) {
            // View changes and the handler reposting are done on the main thread.
            fragmentActivity.runOnUiThread(() -> {
                // The animated path needs a running countdown handler, both text views and a built
                // message. Otherwise the text is simply replaced.
                if(mAccessibilityEnabled || mHideProgressHandler == null || mText == null || mTempAnimationText == null || mMessage == null) {
                    if (mText != null && mMessage != null) {
                        //Skip the animation if we're using A11y or the views aren't ready
                        mText.setText(mMessage);
                        mText.invalidate();
                    }
                    return;
                }
                // Dropping the pending tick and posting a fresh one restarts the bar immediately,
                // instead of waiting up to 500 ms.
                mHideProgressHandler.removeCallbacksAndMessages(null);
                mResetProgress = true;
                mHideProgressHandler.post(mHideProgressRunnable);

                // The temporary view carries the new message in while the real view carries the
                // old one out.
                mTempAnimationText.setText(mMessage);
                mTempAnimationText.setVisibility(VISIBLE);

                // With a 48 px container, the old text moves from 0 to -48 and the new text from
                // +48 to 0, both over 200 ms.
                Animation outAnim = new TranslateAnimation(0,0,0, -mTextContainer.getHeight()); //Move up by the container's height
                outAnim.setDuration(200);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // `mMessage` is read at the end, so a message that arrived mid-animation
                        // is the one left showing. Because the translation is not kept after it
                        // ends, `mText` returns to place already holding the new text.
                        mText.setText(mMessage);

                        mTempAnimationText.setText("");
                        mTempAnimationText.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // This runs with the same duration as `outAnim`, so the two views move in step.
                Animation inAnim = new TranslateAnimation(0,0, mTextContainer.getHeight(), 0); //Slide in from below by the container's height
                inAnim.setDuration(200);

                mText.startAnimation(outAnim);
                mTempAnimationText.startAnimation(inAnim);
            });
        }
    }


    @Override
    public void startNotification(InAppNotificationManager inAppNotificationManager) {
        super.startNotification(inAppNotificationManager);

        if(!mAccessibilityEnabled){
            // The no-argument Handler uses the calling thread's looper, so ticks run on that
            // thread.
            mHideProgressHandler = new Handler();
            mHideProgressHandler.post(mHideProgressRunnable);
        }
    }

    @Override
    public String getType() {
        return "whisper";
    }

    @Override
    public String getArgsString() {
        // Before `setArguments` there is no thread, so no argument is reported.
        if(mThread != null) {
            return mThread.getThreadId();
        }

        return null;
    }

    @Override
    public int getDuration() {
        return 7000;
    }
}
