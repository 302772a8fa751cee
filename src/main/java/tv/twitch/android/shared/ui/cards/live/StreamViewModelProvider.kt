/*
 * Supplies a StreamRecyclerItemViewModel each time get is called.
 */
package tv.twitch.android.shared.ui.cards.live

abstract interface StreamViewModelProvider {
    public abstract fun get(): StreamRecyclerItemViewModel
}
