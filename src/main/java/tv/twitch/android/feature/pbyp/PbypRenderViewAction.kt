/*
 * Unpacks a view state paired with a view delegate and has that delegate render the state.
 */
package tv.twitch.android.feature.pbyp

object PbypRenderViewAction : (Pair<PbypPresenter.ViewState, AbstractPbypViewDelegate>) -> Unit {

    override fun invoke(viewStateAndViewDelegatePair: Pair<PbypPresenter.ViewState, AbstractPbypViewDelegate>) {
        viewStateAndViewDelegatePair.render()
    }

    private fun Pair<PbypPresenter.ViewState, AbstractPbypViewDelegate>.render() {
        val (viewState, viewDelegate) = this
        viewDelegate.render(viewState)
    }
}
