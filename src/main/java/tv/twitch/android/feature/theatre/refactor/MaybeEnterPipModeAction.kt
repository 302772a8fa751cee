/*
 * Stateless action that asks a PIP presenter to maybe enter picture-in-picture mode.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.pip.PipPresenter

internal object MaybeEnterPipModeAction : (PipPresenter) -> Unit {
    override fun invoke(it: PipPresenter) {
        it.maybeEnterPipMode()
    }
}
