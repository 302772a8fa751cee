/*
 * Returns injected presenter instances to the chat's community highlight system. Because
 * bindChannel and destroy do nothing here, a channel change or teardown reaches these presenters
 * only through their own wiring.
 */
package tv.twitch.android.shared.chat.communityhighlight

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider
import tv.twitch.android.shared.creator.goals.banner.CreatorGoalsBannerPresenter
import tv.twitch.android.shared.hypetrain.HypeTrainPresenter
import tv.twitch.android.shared.polls.PollsPresenter
import tv.twitch.android.shared.raids.RaidsPresenter
import tv.twitch.android.shared.shoutouts.CommunityShoutoutsPresenter

/**
 * The highlight presenters every chat has. Each follows the chat's broadcaster by itself, so
 * binding a channel and destroying leave them to their own lifecycle.
 */
class ChatCommunityHighlightsProvider @Inject constructor(
    private val hypeTrainPresenter: HypeTrainPresenter,
    private val pollsPresenter: PollsPresenter,
    private val raidsPresenter: RaidsPresenter,
    private val creatorGoalsBannerPresenter: CreatorGoalsBannerPresenter,
    private val communityShoutoutsPresenter: CommunityShoutoutsPresenter,
) : CommunityHighlightsProvider {

    /**
     * Each call builds a new array, but its elements are the same injected instances, so every
     * caller shares their state; the order follows the constructor.
     */
    override fun get(): Array<out BasePresenter> = arrayOf(
        hypeTrainPresenter,
        pollsPresenter,
        raidsPresenter,
        creatorGoalsBannerPresenter,
        communityShoutoutsPresenter,
    )

    /**
     * No presenter receives the channel from here.
     */
    override fun bindChannel(channel: ChannelInfo) = Unit

    /**
     * Nothing is released here, and none of the presenters is destroyed by this provider.
     */
    override fun destroy() = Unit
}
