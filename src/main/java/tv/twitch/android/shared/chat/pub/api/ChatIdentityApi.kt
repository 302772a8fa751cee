/*
 * Reads a viewer's chat identity and its preview per channel, and writes it back. Badges come as a
 * global pair and a per-channel pair, each with a select and a deselect, while the color and flair
 * setters emit a value.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityModel
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityPreviewSettings

/**
 * The viewer's chat identity: badges, name color and subscription flair.
 */
interface ChatIdentityApi {
    fun getChatIdentity(channelId: String): Single<ChatIdentityModel>
    fun getIdentityPreview(channelId: String): Single<ChatIdentityPreviewSettings>
    fun selectGlobalBadge(badgeModel: BadgeModel): Completable
    fun deselectGlobalBadge(): Completable
    fun selectChannelBadge(channelId: String, badgeModel: BadgeModel): Completable
    /**
     * Needs no badge, only the channel whose selection is cleared.
     */
    fun deselectChannelBadge(channelId: String): Completable
    /**
     * One parameter takes either a color name or a hex string.
     */
    fun updateNameColor(colorNameOrHexString: String): Single<String>
    fun updateSubFlairHidden(isHidden: Boolean): Single<Boolean>
}
