/*
 * On any error, renders the sub-only live banner for the fixed mode as if the user cannot
 * subscribe, passing false and ignoring the throwable itself.
 */
package tv.twitch.android.feature.theatre.metadata

internal class SubOnlyLiveErrorRenderer(
    private val viewDelegate: StickyMetadataViewDelegate,
    private val presenter: StickyMetadataPresenter,
    private val mode: StickyMetadataPresenter.Mode.SubOnlyLive,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewDelegate.render(
            StickyMetadataViewDelegate.State.DismissableBanner(
                presenter.getStickyMetadataViewModelForSubOnlyLive(mode, false),
            ),
        )
    }
}
