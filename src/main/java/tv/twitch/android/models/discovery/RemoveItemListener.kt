package tv.twitch.android.models.discovery

import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo

/**
 * Told when the user asked for a recommended item to be removed, once its feedback is saved.
 */
interface RemoveItemListener {
    fun onItemRequestedForRemoval(info: ItemRemovedTrackingInfo)
}
