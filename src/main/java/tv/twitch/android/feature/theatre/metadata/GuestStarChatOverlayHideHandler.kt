/*
 * Hides the sticky metadata presenter whenever it is invoked, ignoring the view delegate passed
 * in.
 */
package tv.twitch.android.feature.theatre.metadata

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

internal class GuestStarChatOverlayHideHandler(
    private val presenter: StickyMetadataPresenter
) : (BaseViewDelegate) -> Unit {
    override fun invoke(@Suppress("UnusedParameter") baseViewDelegate: BaseViewDelegate) {
        presenter.hide()
    }
}
