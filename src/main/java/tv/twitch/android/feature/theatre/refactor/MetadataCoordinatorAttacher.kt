/*
 * Attaches the metadata coordinator presenter to the metadata view delegate held by the theatre
 * view; the object keeps no references between calls.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter

internal object MetadataCoordinatorAttacher : (MetadataCoordinatorPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(
        coordinatorPresenter: MetadataCoordinatorPresenter,
        view: TheatreViewCoordinatorViewDelegate
    ) {
        coordinatorPresenter.attach(view.metadataViewDelegate)
    }
}
