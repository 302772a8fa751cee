/*
 * Pairs a click event with the current presenter state, putting the state first in the Pair, and
 * filters or transforms neither value.
 */
package tv.twitch.android.feature.theatre.metadata

internal object StickyMetadataClickStateCombiner :
    Function2<StickyMetadataViewDelegate.StickyMetadataClickEvent,
        StickyMetadataPresenter.State, Pair<StickyMetadataPresenter.State,
            StickyMetadataViewDelegate.StickyMetadataClickEvent>> {

    override fun invoke(
        event: StickyMetadataViewDelegate.StickyMetadataClickEvent,
        state: StickyMetadataPresenter.State,
    ): Pair<StickyMetadataPresenter.State, StickyMetadataViewDelegate.StickyMetadataClickEvent> {
        return Pair(state, event)
    }
}
