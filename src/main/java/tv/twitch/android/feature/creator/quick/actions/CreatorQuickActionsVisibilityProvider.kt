package tv.twitch.android.feature.creator.quick.actions

import javax.inject.Inject

/**
 * Which parts of the stream manager's quick actions show: the quick actions section (in place of
 * the toolbar's edit stream info item) and its raid and stream marker actions. All show.
 */
class CreatorQuickActionsVisibilityProvider @Inject constructor() {
    fun isQuickActionsEnabled(): Boolean = true

    fun isRaidChannelQuickActionEnabled(): Boolean = true

    fun isStreamMarkerQuickActionEnabled(): Boolean = true
}
