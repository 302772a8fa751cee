/*
 * Ignores the elapsed delay and always emits the exit action given at construction.
 */
package tv.twitch.android.feature.pbyp

class PbypTearDownMapper(
    private val action: PbypPresenter.Action.ExitPbyp
) : (Long) -> PbypPresenter.Action.ExitPbyp {

    override fun invoke(delayInMs: Long) = action
}
