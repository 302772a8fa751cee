/*
 * Looks up four containers in the quick actions layout, one for each action, and wraps each
 * ViewGroup with toContainer.
 */
package tv.twitch.android.feature.creator.quick.actions

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer

/**
 * The stream manager's quick actions: one container for each action's section.
 */
class CreatorQuickActionsViewDelegate(view: View) : BaseViewDelegate(view) {
    /**
     * These lookups run while the delegate is constructed, so the view passed in must already be
     * the inflated layout holding all four ids.
     */
    val editStreamInfoContainer = findView<ViewGroup>(R.id.edit_stream_info_container).toContainer()
    val raidChannelContainer = findView<ViewGroup>(R.id.raid_channel_container).toContainer()
    val shareStreamContainer = findView<ViewGroup>(R.id.share_stream_container).toContainer()
    val streamMarkerContainer = findView<ViewGroup>(R.id.stream_marker_container).toContainer()
}
