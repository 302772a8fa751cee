/*
 * Predicate that keeps only stream ad states whose inner display ad state is itself active.
 */
package tv.twitch.android.shared.display.ads.theatre

import tv.twitch.android.shared.display.ads.DisplayAdPresenter

private object ActiveDisplayAdFilter : (StreamDisplayAdsPresenter.State.Active) -> Boolean {
    override fun invoke(it: StreamDisplayAdsPresenter.State.Active) =
            it.displayAdsState is DisplayAdPresenter.State.Active
}
