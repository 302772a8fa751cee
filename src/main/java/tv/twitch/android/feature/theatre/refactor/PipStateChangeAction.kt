/*
 * Holds one picture-in-picture flag from construction and reports it to a PIP presenter's state
 * change handler when invoked.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.pip.PipPresenter

internal class PipStateChangeAction(
    private val inPictureInPictureMode: Boolean
) : (PipPresenter) -> Unit {

    override fun invoke(it: PipPresenter) {
        it.onPipStateChanged(inPictureInPictureMode)
    }
}
