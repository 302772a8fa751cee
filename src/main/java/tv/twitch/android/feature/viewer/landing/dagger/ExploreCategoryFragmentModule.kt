package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryFragment
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

/**
 * A category page: its category's name (the "game" argument) for its follow button, which looks
 * the category up itself (the page binds the loaded category to its header).
 */
@Module
class ExploreCategoryFragmentModule {
    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(fragment: ExploreCategoryFragment): String? = fragment.arguments?.getString("game")

    @Provides
    fun provideGameModel(): GameModel? = null
}
