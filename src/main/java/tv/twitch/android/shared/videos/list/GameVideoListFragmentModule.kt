/*
 * Supplies Dagger bindings for the game video list: the fragment's arguments, the game name and
 * category id read from them, the GAME videos context, a tracker, and a null channel info.
 */
package tv.twitch.android.shared.videos.list

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.PageViewTracker

@Module
class GameVideoListFragmentModule {

    @Provides
    fun provideArgs(fragment: GameVideoListFragment) = fragment.arguments ?: Bundle()

    /**
     * This throws an IllegalStateException when the arguments are missing or lack a "game" string,
     * because the tracker below needs a non-null name.
     */
    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(
        fragment: GameVideoListFragment
    ) = fragment.arguments?.getString("game")
        ?: error("Game name must be non-null")

    /**
     * Unlike the game name, a missing "categoryId" gives null instead of failing.
     */
    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(fragment: GameVideoListFragment) =
        fragment.arguments?.getString("categoryId")

    @Provides
    fun provideVideosContext() = VideoListPresenter.VideosContext.GAME

    @Provides
    fun provideVideoListTracker(@Named(HEADER_EXTRA) header: String, @Named(GAME_NAME_EXTRA) game: String, pageViewTracker: PageViewTracker) =
        VideoListTracker("browse_game", "browse_videos", game, header, pageViewTracker)

    /**
     * VideoListFetcher takes its game-videos branch when channel info is null and the game name is
     * set.
     */
    @Provides
    fun provideChannelInfo(): ChannelInfo? = null

    companion object
}
