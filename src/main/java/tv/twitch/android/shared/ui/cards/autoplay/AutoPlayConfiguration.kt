package tv.twitch.android.shared.ui.cards.autoplay

import io.reactivex.Flowable

/**
 * Whether the cards' preview players may play now.
 */
interface AutoPlayConfiguration {
    fun isAutoPlayEnabledObserver(): Flowable<Boolean>
}
