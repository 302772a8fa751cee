/*
 * Pairs each presenter action with the one view delegate given at construction, so downstream code
 * receives both together.
 */
package tv.twitch.android.feature.pbyp

class PbypActionViewDelegateMapper(
    private val viewDelegate: AbstractPbypViewDelegate
) : (PbypPresenter.Action) -> Pair<PbypPresenter.Action, AbstractPbypViewDelegate> {

    override fun invoke(action: PbypPresenter.Action) = action to viewDelegate
}
