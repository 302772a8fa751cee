/*
 * Describes what a chat tray shows: each variant supplies a title and a description, plus an icon
 * that falls back to the one passed to the base constructor. ErrorTray always gets the filled
 * warning drawable. The other three variants pass their own icon through, so their default and
 * their override hold the same value.
 */
package tv.twitch.android.shared.messageinput.pub.tray

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R

sealed class ChatTrayConfiguration(private val defaultIcon: Icon) {

    abstract val title: StringResource
    abstract val description: StringResource

    open val icon: Icon
        get() = defaultIcon

    data class ErrorTray(
        override val title: StringResource,
        override val description: StringResource,
        val type: ChatTrayType
    ) : ChatTrayConfiguration(defaultIcon = Icon.LocalIcon(R.drawable.warning_filled))

    /**
     * The only variant with an optional click action and extra populated text. Its type defaults
     * to a new ChatTrayType.Generic for each instance.
     */
    data class GenericChatTrayWithIcon(
        override val title: StringResource,
        override val description: StringResource,
        override val icon: Icon,
        val populatedContent: String? = null,
        val action: (() -> Unit)? = null,
        val type: ChatTrayType = ChatTrayType.Generic()
    ) : ChatTrayConfiguration(defaultIcon = icon)

    data class RewardsChatTrayWithIcon(
        override val title: StringResource,
        override val description: StringResource,
        override val icon: Icon
    ) : ChatTrayConfiguration(defaultIcon = icon)

    data class RewardsChatTrayWithIconAndAuxiliaryInfo(
        override val title: StringResource,
        override val description: StringResource,
        override val icon: Icon,
        val iconBackground: String?,
        val auxiliaryText: String,
        val auxiliaryIcon: Icon
    ) : ChatTrayConfiguration(defaultIcon = icon)
}
