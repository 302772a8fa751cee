/*
 * Returns true only for states where the follow or subscribe button is actually shown. Init,
 * ModelLoaded and Disabled states are filtered out.
 */
package tv.twitch.android.shared.subscriptions.button

private object IsDisplayedStateFilter : (TheatreFollowSubscribeButtonPresenter.State) -> Boolean {
    override fun invoke(it: TheatreFollowSubscribeButtonPresenter.State): Boolean {
        return it is TheatreFollowSubscribeButtonPresenter.State.FollowDisplayed
                || it is TheatreFollowSubscribeButtonPresenter.State.SubscribeDisplayed
    }
}
