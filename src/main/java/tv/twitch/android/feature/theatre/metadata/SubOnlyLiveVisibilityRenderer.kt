/*
 * Renders the sub-only live banner for the fixed mode, passing along whether the user can
 * subscribe so the presenter builds the matching view model.
 */
package tv.twitch.android.feature.theatre.metadata

internal class SubOnlyLiveVisibilityRenderer(
    private val viewDelegate: StickyMetadataViewDelegate,
    private val presenter: StickyMetadataPresenter,
    private val mode: StickyMetadataPresenter.Mode.SubOnlyLive,
) : (Boolean) -> Unit {
    override fun invoke(userCanSubscribeToChannel: Boolean) {
        viewDelegate.render(
            StickyMetadataViewDelegate.State.DismissableBanner(
                presenter.getStickyMetadataViewModelForSubOnlyLive(mode, userCanSubscribeToChannel),
            ),
        )
    }
}
