package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda

internal object AudioFocusErrorLambda : Lambda<Unit>(1), (Throwable) -> Unit {
    /**
     * Any Throwable type ends here; nothing is logged or rethrown.
     */
    override fun invoke(it: Throwable) {
        // Audio focus errors are ignored.
    }
}
