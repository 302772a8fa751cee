/*
 * Combines a landscape flag and a chat-visibility flag into one pair, landscape first, so both
 * move on as one value.
 */
package tv.twitch.android.feature.theatre.common

private object PlayerCoordinatorChatModePairMapper : (@JvmSuppressWildcards Boolean, @JvmSuppressWildcards Boolean) -> Pair<@JvmSuppressWildcards Boolean, @JvmSuppressWildcards Boolean> {

    override fun invoke(isLandscape: Boolean, isChatVisible: Boolean): Pair<Boolean, Boolean> = isLandscape to isChatVisible
}
