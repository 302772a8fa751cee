/*
 * Splits notifications into a last-24-hours section and an earlier section of one sectioned
 * RecyclerView adapter. Each model is wrapped in a NotificationRecyclerItem and placed by its
 * creation time; after each batch the header texts and the mark-all-read action are recomputed and
 * the adapter is refreshed. Each list object is shared with its section, so adding to or removing
 * from a list changes what that section shows. bindInitialNotifications replaces all rows,
 * bindMoreNotifications appends, and hideNotification removes a single row.
 */
package tv.twitch.android.feature.notification.center.view;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.twitch.android.core.adapters.ContentAdapterSection;
import tv.twitch.android.core.adapters.HeaderConfig;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig;
import tv.twitch.android.core.adapters.TwitchSectionAdapter;
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper;
import tv.twitch.android.core.adapters.UniqueArrayList;
import tv.twitch.android.core.strings.R;
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel;
import tv.twitch.android.util.CoreDateUtil;

public class NotificationCenterAdapterBinder {
    /**
     * Used both as the context for each created item and to read the header strings.
     */
    private final FragmentActivity mActivity;
    private final TwitchSectionAdapterWrapper mAdapterWrapper;
    private final HeaderConfig mEarlierNotificationHeaderConfig;
    /**
     * Same list object as the one inside mEarlierNotificationsSection, so changing it changes that
     * section's rows; mRecentNotifications pairs with its section the same way.
     */
    private final UniqueArrayList<RecyclerAdapterItem> mEarlierNotifications;
    private final ContentAdapterSection mEarlierNotificationsSection;
    private final HeaderConfig mRecentNotificationHeaderConfig;
    private final UniqueArrayList<RecyclerAdapterItem> mRecentNotifications;
    private final ContentAdapterSection mRecentNotificationsSection;

    /**
     * Adds the recent section first and the earlier section second, so recent rows always appear
     * above earlier ones.
     */
    public static NotificationCenterAdapterBinder create(FragmentActivity activity) {
        TwitchSectionAdapter adapter = new TwitchSectionAdapter();
        UniqueArrayList<RecyclerAdapterItem> recentAlerts = new UniqueArrayList<>();
        UniqueArrayList<RecyclerAdapterItem> earlierAlerts = new UniqueArrayList<>();
        // Both headers use the IF_CONTENT display config; the earlier header's text set here is
        // later overwritten by setupNotificationsHeader.
        HeaderConfig recentHeaderConfig = new HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT, activity.getString(R.string.last_24_hours));
        HeaderConfig earlierHeaderConfig = new HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT, activity.getString(R.string.earlier));
        ContentAdapterSection recentAlertsSection = new ContentAdapterSection(recentHeaderConfig, recentAlerts);
        ContentAdapterSection earlierAlertsSection = new ContentAdapterSection(earlierHeaderConfig, earlierAlerts);
        adapter.addSection(recentAlertsSection);
        adapter.addSection(earlierAlertsSection);
        return new NotificationCenterAdapterBinder(activity, recentAlerts, recentAlertsSection, recentHeaderConfig, earlierAlerts, earlierAlertsSection, earlierHeaderConfig, new TwitchSectionAdapterWrapper(adapter));
    }

    /**
     * Package-private constructor that takes every part ready-made, so the lists, sections and
     * header configs it receives must already be linked the way create links them.
     */
    NotificationCenterAdapterBinder(FragmentActivity activity, UniqueArrayList<RecyclerAdapterItem> recentAlerts, ContentAdapterSection recentAlertsSection, HeaderConfig recentHeaderConfig, UniqueArrayList<RecyclerAdapterItem> earlierAlerts, ContentAdapterSection earlierAlertsSection, HeaderConfig earlierHeaderConfig, TwitchSectionAdapterWrapper adapterWrapper) {
        this.mActivity = activity;
        this.mRecentNotifications = recentAlerts;
        this.mRecentNotificationsSection = recentAlertsSection;
        this.mRecentNotificationHeaderConfig = recentHeaderConfig;
        this.mEarlierNotifications = earlierAlerts;
        this.mEarlierNotificationsSection = earlierAlertsSection;
        this.mEarlierNotificationHeaderConfig = earlierHeaderConfig;
        this.mAdapterWrapper = adapterWrapper;
    }

    public RecyclerView.Adapter getAdapter() {
        return this.mAdapterWrapper.getAdapter();
    }

    /**
     * Clears both sections before adding, so a reload replaces the old rows rather than appending
     * to them.
     */
    public void bindInitialNotifications(List<OnsiteNotificationModel> notifications, NotificationCenterPresenter.NotificationActionListener mNotificationActionListener, boolean hasMarkAllRead) {
        this.mRecentNotificationsSection.clear();
        this.mEarlierNotificationsSection.clear();
        bindMoreNotifications(notifications, mNotificationActionListener, hasMarkAllRead);
    }

    public void bindMoreNotifications(List<OnsiteNotificationModel> notifications, NotificationCenterPresenter.NotificationActionListener mNotificationActionListener, boolean hasMarkAllRead) {
        // Each model is wrapped in its own item with the shared listener and placed by
        // sortNotification under its id.
        for (int i = 0; i < notifications.size(); i++) {
            sortNotification(new NotificationRecyclerItem(this.mActivity, notifications.get(i), mNotificationActionListener), notifications.get(i).getId());
        }
        // Headers are recomputed after the whole batch, because which header gets the
        // mark-all-read action depends on whether the recent list ended up empty.
        setupNotificationsHeader(mNotificationActionListener, hasMarkAllRead);
        // Refreshes the whole adapter instead of signalling individual inserts.
        this.mAdapterWrapper.notifyDataSetChanged();
    }

    /**
     * Example: hasMarkAllRead true with two recent and five earlier rows puts the action on the
     * recent header, blanks the earlier action, and titles the earlier header with the earlier
     * string; with no recent rows, the action and the most-recent title both go to the earlier
     * header.
     */
    private void setupNotificationsHeader(NotificationCenterPresenter.NotificationActionListener mNotificationActionListener, boolean hasMarkAllRead) {
        if (hasMarkAllRead) {
            if (!this.mRecentNotifications.isEmpty()) {
                this.mRecentNotificationHeaderConfig.setActionText(this.mActivity.getString(R.string.mark_all_read));
                this.mRecentNotificationHeaderConfig.setUseActionIcon(false);
                // The listener reference is bound now, so later taps call the listener passed with
                // this batch.
                this.mRecentNotificationHeaderConfig.setActionListener(mNotificationActionListener::onMarkAllNotificationsRead);
                this.mEarlierNotificationHeaderConfig.setActionText("");
            } else {
                this.mEarlierNotificationHeaderConfig.setActionText(this.mActivity.getString(R.string.mark_all_read));
                this.mEarlierNotificationHeaderConfig.setUseActionIcon(false);
                this.mEarlierNotificationHeaderConfig.setActionListener(mNotificationActionListener::onMarkAllNotificationsRead);
            }
        } else {
            // Blank action text on both headers when mark-all-read is not offered.
            this.mRecentNotificationHeaderConfig.setActionText("");
            this.mEarlierNotificationHeaderConfig.setActionText("");
        }
        // With no recent rows the earlier section is the top one, so it takes the most-recent
        // title.
        if (this.mRecentNotifications.isEmpty()) {
            this.mEarlierNotificationHeaderConfig.setHeaderText(this.mActivity.getString(R.string.most_recent));
        } else {
            this.mEarlierNotificationHeaderConfig.setHeaderText(this.mActivity.getString(R.string.earlier));
        }
    }

    /**
     * Ids found in neither list are ignored; an id present in both lists is removed only from the
     * recent list.
     */
    public void hideNotification(String notificationId) {
        // Indexes are read before removal, so the adapter is told the position the row held.
        int foundRecentAlertIndex = this.mRecentNotifications.indexOfItemWithId(notificationId);
        int foundEarlierAlertIndex = this.mEarlierNotifications.indexOfItemWithId(notificationId);
        if (foundRecentAlertIndex != -1) {
            this.mRecentNotifications.removeWithId(notificationId);
            // Reports a one-row removal at that index within the section instead of refreshing the
            // whole adapter.
            this.mAdapterWrapper.getAdapter().didRemoveFromSection(this.mRecentNotificationsSection, foundRecentAlertIndex, 1);
        } else if (foundEarlierAlertIndex != -1) {
            this.mEarlierNotifications.removeWithId(notificationId);
            this.mAdapterWrapper.getAdapter().didRemoveFromSection(this.mEarlierNotificationsSection, foundEarlierAlertIndex, 1);
        }
    }

    public boolean isEmpty() {
        boolean isRecentEmpty;
        // A section counts as empty when its size with header is at most one, so a lone header row
        // does not make it non-empty.
        if (this.mRecentNotificationsSection.sizeWithHeader() <= 1) {
            isRecentEmpty = true;
        } else {
            isRecentEmpty = false;
        }
        boolean isEarlierEmpty = this.mEarlierNotificationsSection.sizeWithHeader() <= 1;
        return isRecentEmpty && isEarlierEmpty;
    }

    /**
     * Rows with no creation time, or older than one day, go to the earlier list; the rest go to
     * the recent list.
     */
    private void sortNotification(NotificationRecyclerItem notification, String notificationId) {
        CoreDateUtil coreDateUtil = new CoreDateUtil();
        String createdAt = notification.getModel().getCreatedAt();
        // TimeUnit.DAYS.toMillis(1) is 86,400,000 ms: a notification created 25 hours ago gives
        // 90,000,000, which is greater, so it goes to earlier; one exactly 24 hours old is not
        // greater and stays recent.
        if (createdAt == null || coreDateUtil.getCurrentTimeInMillis() - coreDateUtil.getDateInMillis(createdAt) > TimeUnit.DAYS.toMillis(1)) {
            this.mEarlierNotifications.add(notification, notificationId);
        } else {
            this.mRecentNotifications.add(notification, notificationId);
        }
    }
}
