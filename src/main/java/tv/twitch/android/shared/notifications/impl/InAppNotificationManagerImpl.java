/*
 * Shows in-app notification widgets one at a time from a FIFO queue, inside a container that the
 * current activity supplies, and slides each one in or out by animating the container's top
 * margin. Widgets arrive through addNotification or addWhisperNotification. An add while nothing
 * is active starts showNextNotificationMaybe, and onNotificationFinished moves on to the next
 * widget or hides the last one. The queue also serves as the lock for queue and active-widget
 * changes. setActivity must supply a provider before anything can show, and listeners hear true
 * once when a run of notifications starts and false once when the queue drains.
 */
package tv.twitch.android.shared.notifications.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.twitch.android.core.crashreporter.CrashReporter;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider;
import tv.twitch.android.provider.social.WhisperRouter;
import tv.twitch.android.provider.social.model.WhisperThreadModel;
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory;
import tv.twitch.android.shared.notifications.pub.InAppNotificationManager;
import tv.twitch.android.shared.notifications.pub.NotificationCenterContainerHolder;
import tv.twitch.android.util.Logger;

@Singleton
@Deprecated
public class InAppNotificationManagerImpl implements InAppNotificationManager {
    /**
     * The widget on screen, or null. It is set and cleared only in showNextNotificationMaybe.
     */
    private BaseNotificationWidget mActiveNotification;
    private final ChatMessageFactory.Factory mChatMessageFactoryFactory;
    private final InAppNotificationTracker mInAppNotificationTracker;
    /**
     * Widgets waiting to show, in arrival order. It is also the monitor that guards queue changes
     * and updates to mActiveNotification.
     */
    private final Queue<BaseNotificationWidget> mNotificationQueue;
    private PrimaryFragmentActivityProvider mPrimaryFragmentActivityProvider;
    /**
     * Stays true from the first widget shown until the queue drains, so listeners get one true and
     * one false per run rather than per widget.
     */
    private boolean mShowingNotifications;
    private Set<Listener> mListeners;
    private final WhisperRouter mWhisperRouter;

    public interface Listener {
        void onNotificationVisibilityChanged(boolean visible);
    }

    @Inject
    public InAppNotificationManagerImpl(InAppNotificationTracker inAppNotificationTracker, WhisperRouter whisperRouter, ChatMessageFactory.Factory factory) {
        this.mInAppNotificationTracker = inAppNotificationTracker;
        this.mWhisperRouter = whisperRouter;
        this.mChatMessageFactoryFactory = factory;
        this.mNotificationQueue = new LinkedList();
        this.mListeners = new HashSet();
        this.mShowingNotifications = false;
    }

    @Override
    public void setActivity(PrimaryFragmentActivityProvider activity) {
        // Clearing happens before the provider is replaced, so if finishing the active widget
        // leads back to showNextNotificationMaybe, an activity is still set there.
        if (activity == null) {
            clearNotificationQueue();
        }
        this.mPrimaryFragmentActivityProvider = activity;
    }

    @Override
    public void addWhisperNotification(WhisperThreadModel whisperThread) {
        WhisperNotificationWidget existingNotification;
        // Without an activity provider, the whisper is dropped without any report.
        if (this.mPrimaryFragmentActivityProvider != null) {
            synchronized (this.mNotificationQueue) {
                existingNotification = null;
                // Merging checks the active widget when it is a whisper widget, and otherwise
                // scans the queue. A thread whose last message is null never merges. In the queue
                // scan the last matching widget wins, because the loop does not stop at a match.
                if (this.mActiveNotification == null || !(this.mActiveNotification instanceof WhisperNotificationWidget)) {
                    Iterator<BaseNotificationWidget> it = this.mNotificationQueue.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            BaseNotificationWidget queuedNotification = it.next();
                            if (queuedNotification instanceof WhisperNotificationWidget) {
                                if (!(whisperThread.getLastMessage() == null || whisperThread.getLastMessage().getUserId() != ((WhisperNotificationWidget) queuedNotification).getUserId())) {
                                    existingNotification = (WhisperNotificationWidget) queuedNotification;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                } else if (!(whisperThread.getLastMessage() == null || whisperThread.getLastMessage().getUserId() != ((WhisperNotificationWidget) this.mActiveNotification).getUserId())) {
                    existingNotification = (WhisperNotificationWidget) this.mActiveNotification;
                }
                // An existing widget for the same user takes the new thread, and no second widget
                // is queued.
                if (existingNotification != null) {
                    existingNotification.updateThread(whisperThread);
                    return;
                }
                // With 6 or more widgets waiting, the new whisper is dropped, so whisper additions
                // can bring the queue to 6. addNotification itself has no limit.
                if (this.mNotificationQueue.size() > 5) {
                    return;
                }
            }
            WhisperNotificationWidget notification = new WhisperNotificationWidget(this.mPrimaryFragmentActivityProvider.getPrimaryFragmentActivity());
            notification.setArguments(this.mPrimaryFragmentActivityProvider, whisperThread, this.mChatMessageFactoryFactory, this.mWhisperRouter);
            addNotification(notification);
        }
    }

    /**
     * If no widget is active, the new one shows at once. Otherwise it waits for
     * onNotificationFinished.
     */
    public void addNotification(BaseNotificationWidget notification) {
        synchronized (this.mNotificationQueue) {
            this.mNotificationQueue.add(notification);
            if (this.mActiveNotification == null) {
                showNextNotificationMaybe();
            }
        }
    }

    /**
     * mActiveNotification is read outside the lock and is not cleared here. Clearing it is left to
     * showNextNotificationMaybe.
     */
    public void clearNotificationQueue() {
        synchronized (this.mNotificationQueue) {
            this.mNotificationQueue.clear();
        }
        BaseNotificationWidget activeNotification = this.mActiveNotification;
        if (activeNotification != null) {
            activeNotification.finishNotification();
        }
    }

    /**
     * Dequeues and shows the next widget or, with an empty queue, slides the active widget out and
     * clears it. Showing a new widget replaces the old one's view in the container without a
     * slide-out.
     */
    private void showNextNotificationMaybe() {
        if (this.mPrimaryFragmentActivityProvider == null) {
            logInvalidActivityException();
            return;
        }
        synchronized (this.mNotificationQueue) {
            if (!this.mNotificationQueue.isEmpty()) {
                BaseNotificationWidget nextNotification = this.mNotificationQueue.remove();
                FragmentActivity activity = this.mPrimaryFragmentActivityProvider.getPrimaryFragmentActivity();
                ViewGroup container = null;
                if (activity instanceof NotificationCenterContainerHolder) {
                    container = ((NotificationCenterContainerHolder) activity).requestNotificationContainerIfExists();
                }
                // When the activity gives no container, the dequeued widget is discarded and the
                // method recurses on the rest. Each call removes one entry, so the recursion ends
                // at an empty queue, where any active widget is hidden. Java monitors are
                // reentrant, so recursing while holding the lock is allowed.
                if (container == null) {
                    showNextNotificationMaybe();
                    return;
                }
                this.mActiveNotification = nextNotification;
                // The duration is divided by 1000 and truncated for tracking, so 5500 is reported
                // as 5 and 999 as 0.
                this.mInAppNotificationTracker.trackInAppNotificationShown(this.mActiveNotification.getType(), (int) (this.mActiveNotification.getDuration() / 1000.0f), this.mActiveNotification.getArgsString());
                this.mActiveNotification.startNotification(this);
                setNotificationVisibility(container, this.mActiveNotification, true);
                // Listeners hear true only when a run starts; later widgets in the same run leave
                // the flag set.
                if (!this.mShowingNotifications) {
                    for (Listener listener : this.mListeners) {
                        listener.onNotificationVisibilityChanged(true);
                    }
                    this.mShowingNotifications = true;
                }
            } else if (this.mActiveNotification != null) {
                // The widget's current parent serves as the container to slide out.
                setNotificationVisibility((ViewGroup) this.mActiveNotification.getParent(), this.mActiveNotification, false);
                this.mActiveNotification = null;
                this.mShowingNotifications = false;
                for (Listener listener2 : this.mListeners) {
                    listener2.onNotificationVisibilityChanged(false);
                }
            }
        }
    }

    /**
     * Posts all view work to the UI thread. The container's layout params must be LinearLayout or
     * FrameLayout params, since only those two casts are tried.
     */
    private void setNotificationVisibility(final ViewGroup container, final BaseNotificationWidget notification, final boolean shouldBeVisible) {
        PrimaryFragmentActivityProvider activityProvider = this.mPrimaryFragmentActivityProvider;
        if (activityProvider == null) {
            logInvalidActivityException();
        } else {
            activityProvider.getPrimaryFragmentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shouldBeVisible) {
                        // Showing removes whatever the container held first, so it holds only this
                        // widget.
                        container.removeAllViews();
                        container.addView(notification);
                        container.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    // The start margin is read once when the runnable runs. The 200 ms animation
                    // moves it to 0 when showing, or to minus the container height when hiding.
                    final int curMargin = layoutParams instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) container.getLayoutParams()).topMargin : ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin;
                    // Example: hiding a 120 px container at margin 0 gives a difference of -120,
                    // so the margin is -60 at interpolatedTime 0.5 and -120 at the end. Showing
                    // from -120 gives +120 and ends at 0.
                    final int difference = (shouldBeVisible ? 0 : -container.getHeight()) - curMargin;
                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            if (layoutParams instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) container.getLayoutParams();
                                llp.topMargin = (int) (((float) curMargin) + (((float) difference) * interpolatedTime));
                                container.setLayoutParams(llp);
                                return;
                            }
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) container.getLayoutParams();
                            flp.topMargin = (int) (((float) curMargin) + (((float) difference) * interpolatedTime));
                            container.setLayoutParams(flp);
                        }
                    };
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The view is removed only after the slide finishes, so it stays
                            // visible while animating out.
                            if (!shouldBeVisible) {
                                container.setVisibility(View.GONE);
                                container.removeView(notification);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    animation.setDuration(200);
                    container.startAnimation(animation);
                }
            });
        }
    }

    @Override
    public void onNotificationFinished() {
        showNextNotificationMaybe();
    }

    /**
     * Reports use without an activity to both the crash reporter and the log, without throwing;
     * callers then skip their work.
     */
    private void logInvalidActivityException() {
        CrashReporter.INSTANCE.logException(new InAppNotificationManagerException("Attempted to use InAppNotificationManager before its activity object reference was initialized"));
        Logger.e("Attempted to use InAppNotificationManager before its activity object reference was initialized");
    }

    /**
     * Only constructed to carry the message to CrashReporter; nothing throws it.
     */
    private static class InAppNotificationManagerException extends Exception {
        private InAppNotificationManagerException(String s) {
            super(s);
        }
    }
}
