package tv.twitch.android.shared.community.highlights

import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.channel.ChannelInfo

/**
 * The presenters of the highlights a chat shows (polls, predictions, drops...), bound to the
 * channel the chat is in.
 */
interface CommunityHighlightsProvider {
    fun get(): Array<out BasePresenter>

    fun bindChannel(channel: ChannelInfo)

    fun destroy()
}
