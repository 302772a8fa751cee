/*
 * Inflates the stream manager settings layout with two sections: a toggle row for the stream stats
 * header, and an activity feed area with a header and a list. The presenter's State drives only
 * the toggle, through render. Toggle changes leave through eventObserver as
 * SeeStreamStatsEnabledToggled events, merged with the base class's events. The activity feed list
 * is exposed as activityFeedSettingsViewDelegate so the presenter can hand it to
 * ActivityFeedSettingsPresenter; this delegate's State never touches it.
 */
package tv.twitch.android.feature.stream.manager.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import io.reactivex.Flowable

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.activity.feed.settings.R as ActivityFeedSettingsR
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowViewDelegate

/**
 * Inflated with attachToRoot false; the fragment returns this root view from onCreateView.
 */
class StreamManagerSettingsViewDelegate(inflater: LayoutInflater, container: ViewGroup?) : RxViewDelegate<StreamManagerSettingsPresenter.State, StreamManagerSettingsPresenter.UpdateEvent.ViewEvent>(inflater.inflate(R.layout.stream_manager_settings, container, false)) {
    private val seeStreamStatsHeaderToggle: ToggleRowViewDelegate = ToggleRowViewDelegate(
        findView(R.id.see_stream_stats),
        StringsR.string.stats_bar,
        StringsR.string.view_stream_stats,
        toggleId = R.id.see_stream_stats_toggle
    )
    /**
     * Rendered once in init with fixed strings and no icon; render never updates it.
     */
    private val activityFeedHeaderViewDelegate: InfoMenuViewDelegate = InfoMenuViewDelegate(findView(R.id.activity_feed_header))

    private val activityFeedSettingsContainer: ViewGroup = findView(R.id.activity_feed_settings_list)
    /**
     * Assigned in init. Property initializers run in order, so activityFeedSettingsContainer
     * already exists when the list is built.
     */
    val activityFeedSettingsViewDelegate: ContentListViewDelegate

    init {
        // The list uses a layout and recycler id from the activity feed module instead of the
        // defaults.
        val activityFeedSettingsRecyclerId = ContentListViewDelegate.CustomRecyclerIdConfig(
            layoutId = ActivityFeedSettingsR.layout.activity_feed_settings,
            recyclerId = ActivityFeedSettingsR.id.activity_feed_settings_recycler
        )
        activityFeedSettingsViewDelegate = ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            container = activityFeedSettingsContainer,
            listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context),
            noContentConfig = NoContentConfig.createDefaultErrorConfig(context, true),
            customRecyclerIdConfig = activityFeedSettingsRecyclerId
        )
        // Makes sure the list's view ends up as a child of the container declared in this layout.
        activityFeedSettingsViewDelegate.removeFromParentAndAddTo(activityFeedSettingsContainer)

        activityFeedHeaderViewDelegate.render(
            InfoMenuViewDelegate.State(
                title = context.getString(StringsR.string.activity_feed),
                icon = null,
                description = context.getString(StringsR.string.view_activity_feed)
            )
        )
    }

    override fun render(state: StreamManagerSettingsPresenter.State) {
        // Only the toggle reflects State; the example state isStreamStatsEnabled true shows the
        // row switched on.
        seeStreamStatsHeaderToggle.render(ToggleRowViewDelegate.ToggleState(isToggled = state.isStreamStatsEnabled))
    }

    override fun eventObserver(): Flowable<StreamManagerSettingsPresenter.UpdateEvent.ViewEvent> {
        return Flowable.merge(
            super.eventObserver(),
            seeStreamStatsHeaderToggle.eventObserver().map {
                StreamManagerSettingsPresenter.UpdateEvent.ViewEvent.SeeStreamStatsEnabledToggled(it.isToggled)
            }
        )
    }
}
