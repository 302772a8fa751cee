/*
 * A single shared function object that dismisses whatever DismissibleComponent it is given.
 */
package tv.twitch.android.feature.discovery.feed.signals

import tv.twitch.android.core.ui.kit.util.DismissibleComponent

internal object ExplicitSignalsDismissAction : (DismissibleComponent) -> Unit {
    override fun invoke(dismissible: DismissibleComponent) {
        dismissible.dismiss()
    }
}
