package tv.twitch.android.shared.ui.cards.autoplay

import io.reactivex.Flowable
import tv.twitch.android.util.Optional

/**
 * An activatable item that holds others (a pager of cards): the one of them that is active.
 */
interface ActivatableContainer : ActivatableObject {
    fun activatableObjectObserver(): Flowable<Optional<ActivatableObject>>
}
