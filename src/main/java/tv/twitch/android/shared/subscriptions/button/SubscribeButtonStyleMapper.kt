/*
 * Translates the shared follow/subscribe button style of a SubscribeDisplayed state into the
 * matching subscribe button style. The two types correspond one to one: each FollowSubButtonStyle
 * case yields the SubscribeButtonStyle case with the same name.
 */
package tv.twitch.android.shared.subscriptions.button

internal object SubscribeButtonStyleMapper : (TheatreFollowSubscribeButtonPresenter.State.SubscribeDisplayed) -> SubscribeButtonStyle {
    override fun invoke(it: TheatreFollowSubscribeButtonPresenter.State.SubscribeDisplayed): SubscribeButtonStyle {
        // The when is an expression with no else branch, so the compiler requires every
        // FollowSubButtonStyle case to appear. A new style must be given a branch here before this
        // compiles.
        return when (it.followSubButtonViewModel.followSubButtonStyle) {
            FollowSubButtonStyle.OverlayCircularNoText -> SubscribeButtonStyle.OverlayCircularNoText
            FollowSubButtonStyle.LightForceNoIcon -> SubscribeButtonStyle.LightForceNoIcon
            FollowSubButtonStyle.LightNoIcon -> SubscribeButtonStyle.LightNoIcon
            FollowSubButtonStyle.LightWithIcon -> SubscribeButtonStyle.LightWithIcon
            FollowSubButtonStyle.DefaultNoIcon -> SubscribeButtonStyle.DefaultNoIcon
            FollowSubButtonStyle.DefaultSameColor -> SubscribeButtonStyle.DefaultSameColor
            FollowSubButtonStyle.Default -> SubscribeButtonStyle.Default
        }
    }
}
