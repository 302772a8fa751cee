/*
 * Supplies the stream summary's toolbar menu and turns its clicks into view events for
 * CreatorAnalyticsStreamSummaryPresenter through the shared event dispatcher. The latest sessions
 * are stored by updateStreamSessions and read only when the calendar item opens a popup of past
 * streams, so the last call before the popup opens decides which sessions appear. Picking a popup
 * entry maps its index back to a session and pushes StreamSelected with that session's time range;
 * the info item pushes the definitions click event.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSession
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime

@FragmentScope
class CreatorAnalyticsStreamSummaryMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val menuItemProvider: PrimaryFragmentActivityMenuItemProvider,
    private val eventDispatcher: EventDispatcher<CreatorAnalyticsStreamSummaryPresenter.Event.View>,
    private val localizedDateUtil: LocalizedDateUtil,
) : IEventDispatcher<CreatorAnalyticsStreamSummaryPresenter.Event.View> by eventDispatcher, MenuProvider {

    /**
     * Null until updateStreamSessions is called; while null or empty, the popup shows only the
     * no-recent-streams entry.
     */
    private var streamSessions: StreamSessions? = null

    fun updateStreamSessions(streamSessions: StreamSessions?) {
        this.streamSessions = streamSessions
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuItemProvider.hideAll(menu)
        menuInflater.inflate(R.menu.creator_analytics_stream_settings_menu, menu)
        ThemeManager.tintMenuItems(activity, null, menu, CoreResourcesR.color.text_base)
    }
    private fun showRecentStreams(item: MenuItem) {
        val contextWrapper = ContextThemeWrapper(activity, CoreResourcesR.style.PopupMenuItemStyle)
        // Anchored to the view found by the toolbar item's id, aligned to its end edge, and themed
        // through the wrapper and the popup style.
        val popup = PopupMenu(
            contextWrapper,
            activity.findViewById(item.itemId),
            Gravity.END,
            0,
            CoreResourcesR.style.PopupMenuStyle
        )
        popup.setOnMenuItemClickListener(::onStreamDateSelected)
        popup.setForceShowIcon(true)
        // The item id is the index of the session, used to look it up again on selection
        streamSessions?.sessions?.forEachIndexed { menuItemIndex, streamSession ->
            val titleText = localizedDateUtil.localizedCompactDayDateTimeRange(streamSession.startedAt, streamSession.endedAt)
            popup.menu.add(0, menuItemIndex, menuItemIndex, titleText)
        }

        // The placeholder gets item id 0 (Menu.NONE); since sessions are null or empty here,
        // onStreamDateSelected finds nothing at that index and pushes no event.
        if (popup.menu.size() == 0) {
            popup.menu.add(tv.twitch.android.core.strings.R.string.analytics_no_recent_streams)
        }
        popup.show()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false for other ids lets other menu providers handle them.
        val handled = when (menuItem.itemId) {
            R.id.calendar_menu_item -> {
                showRecentStreams(menuItem)
                true
            }

            R.id.info_menu_item -> {
                eventDispatcher.pushEvent(CreatorAnalyticsStreamSummaryPresenter.Event.View.ShowStreamSummaryDefinitionsClick)
                true
            }

            else -> false
        }

        return handled
    }

    private fun onStreamDateSelected(item: MenuItem): Boolean {
        // getOrNull yields null for an id past the end, for example if a shorter list replaced the
        // sessions while the popup was open; the click is still reported as handled.
        val selectedStreamSession = streamSessions?.sessions?.getOrNull(item.itemId)
        selectedStreamSession?.let { pushEvent(CreatorAnalyticsStreamSummaryPresenter.Event.View.StreamSelected(toStreamTime(it))) }
        return true
    }

    private fun toStreamTime(streamSession: StreamSession) = StreamTime(streamSession.startedAt, streamSession.endedAt)
}
