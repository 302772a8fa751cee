package tv.twitch.android.shared.creator.briefs.data.models

import tv.twitch.android.shared.creator.reactions.network.ReactorInfoModel

/**
 * One page of a story's reactors, and whether another page follows.
 */
data class CreatorStoriesReactorsFetchModel(
    val hasMoreReactors: Boolean,
    val reactors: List<ReactorInfoModel>
)
