/*
 * Renders a view state by passing the pair's second element to the render method of its first
 * element.
 */
package tv.twitch.android.shared.one.chat

object OneChatPresenterRender : Function1<Pair<OneChatViewDelegate, OneChatViewDelegate.State>, Unit> {
    override fun invoke(pair: Pair<OneChatViewDelegate, OneChatViewDelegate.State>) {
        pair.first.render(pair.second)
    }
}
