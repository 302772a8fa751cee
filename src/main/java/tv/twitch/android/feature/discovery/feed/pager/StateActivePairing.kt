/*
 * Pairs a presenter state with an is-active flag so both travel as one value.
 */
package tv.twitch.android.feature.discovery.feed.pager

private object StateActivePairing : (DiscoveryFeedPagerPresenter.State, Boolean) -> Pair<DiscoveryFeedPagerPresenter.State, Boolean> {
    override fun invoke(
        state: DiscoveryFeedPagerPresenter.State,
        isActive: Boolean
    ) = state to isActive
}
