/*
 * Ignores the elapsed delay value and always emits the preparation action given at construction.
 */
package tv.twitch.android.feature.pbyp

class PbypDelayPlayerCreationMapper(
    private val action: PbypPresenter.Action.PreparePlayerAfterDelay
) : (Long) -> PbypPresenter.Action.PreparePlayerAfterDelay {

    override fun invoke(delayInMs: Long) = action
}
