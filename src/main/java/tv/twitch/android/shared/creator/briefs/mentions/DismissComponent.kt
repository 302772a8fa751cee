/*
 * A function object that dismisses whatever dismissible component it is given.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import tv.twitch.android.core.ui.kit.util.DismissibleComponent

internal object DismissComponent : Function1<DismissibleComponent, Unit> {
    override operator fun invoke(it: DismissibleComponent) {
        it.dismiss()
    }
}
