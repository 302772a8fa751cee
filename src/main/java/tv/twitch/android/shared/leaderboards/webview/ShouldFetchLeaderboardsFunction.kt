/*
 * Wraps LeaderboardsWebViewPresenter.shouldFetchLeaderboards as a one-argument function object
 * whose reference metadata names that method and its JVM signature.
 */
package tv.twitch.android.shared.leaderboards.webview

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.models.chat.ChatBroadcaster

/**
 * Function reference to [LeaderboardsWebViewPresenter.shouldFetchLeaderboards].
 */
internal class ShouldFetchLeaderboardsFunction(presenter: LeaderboardsWebViewPresenter) :
    (ChatBroadcaster) -> Boolean, FunctionReferenceImpl(
    1, presenter, LeaderboardsWebViewPresenter::class.java, "shouldFetchLeaderboards", "shouldFetchLeaderboards(Ltv/twitch/android/models/chat/ChatBroadcaster;)Z", 0
) {
    override fun invoke(chatBroadcaster: ChatBroadcaster): Boolean {
        // receiver is the presenter given to the FunctionReferenceImpl constructor, so the cast
        // holds and the broadcaster is forwarded unchanged.
        return (receiver as LeaderboardsWebViewPresenter).shouldFetchLeaderboards(chatBroadcaster)
    }
}
