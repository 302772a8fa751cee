/*
 * Predicate that reads the sponsored-streams flag from the state half of a view-and-state pair:
 * component2 is the StreamInfoState, and the view is ignored.
 */
package tv.twitch.android.shared.creator.stream.info

import tv.twitch.android.core.mvp.presenter.ViewAndState

private object SponsoredStreamsCheckboxEnabled :
    Function1<ViewAndState<StreamInfoViewDelegate, StreamInfoPresenter.StreamInfoState>, Boolean> {
    override fun invoke(
        viewAndState: ViewAndState<StreamInfoViewDelegate, StreamInfoPresenter.StreamInfoState>
    ): Boolean {
        return viewAndState.component2().params.isSponsoredStreamsEnabled
    }
}
