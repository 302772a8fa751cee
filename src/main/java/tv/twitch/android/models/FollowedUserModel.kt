/*
 * Describes a followed channel that is offline, adding its last broadcast time to the base model.
 * Each instance gets a fresh random tracking id unless one is passed.
 */
package tv.twitch.android.models

import java.util.Date
import java.util.UUID
import tv.twitch.android.models.base.OfflineChannelModelBase

class FollowedUserModel(
    override val id: Int,
    override val name: String,
    override val displayName: String,
    override val followers: Int,
    override val profileImageUrl: String?,
    override val newVideoCount: Int,
    val lastBroadcast: Date?,
    var trackingId: String = UUID.randomUUID().toString(),
    var notificationsEnabled: Boolean = false,
) : OfflineChannelModelBase()
