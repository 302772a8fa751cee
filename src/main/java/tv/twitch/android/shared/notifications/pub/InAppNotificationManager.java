package tv.twitch.android.shared.notifications.pub;

import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider;
import tv.twitch.android.provider.social.model.WhisperThreadModel;

/**
 * Shows in-app notifications, one at a time, over the primary activity.
 */
public interface InAppNotificationManager {
    /**
     * A null activity drops the queued notifications.
     */
    void setActivity(PrimaryFragmentActivityProvider activity);

    void addWhisperNotification(WhisperThreadModel whisperThread);

    /**
     * Told by the shown notification when it is done, so that the next one shows.
     */
    void onNotificationFinished();
}
