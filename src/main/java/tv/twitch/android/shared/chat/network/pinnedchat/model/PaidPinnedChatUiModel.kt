package tv.twitch.android.shared.chat.network.pinnedchat.model

/**
 * A paid pin or a pinned cheer, shown from startTimeMillisecond until endTimeMillisecond.
 * paidAmount is the formatted price of a paid pin (empty for a cheer), bitsAmount the bits of a
 * pinned cheer (0 for a paid pin). isSelected (left out of equality) marks the pin the carousel
 * shows expanded.
 */
data class PaidPinnedChatUiModel(
    val common: PinnedChatCommonUiModel,
    val startTimeMillisecond: Long,
    val endTimeMillisecond: Long,
    val enableAction: Boolean,
    val isSystemMessage: Boolean,
    val paidAmount: String,
    val bitsAmount: Int,
    val level: PaidPinnedChatLevel
) {
    var isSelected: Boolean = false

    /** A system message's pin shows no chat message of its own. */
    val showMessage: Boolean
        get() = !isSystemMessage
}
