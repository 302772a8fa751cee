package tv.twitch.android.shared.community.highlights.debug

import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater

/**
 * Makes up community highlight events of a chosen type for the chat debug screen and hands them
 * to the given updater.
 */
interface ICommunityHighlightDebugEventProvider {
    fun simulateEvent(type: CommunityHighlightType, communityHighlightUpdater: CommunityHighlightUpdater)

    fun onDestroy()
}
