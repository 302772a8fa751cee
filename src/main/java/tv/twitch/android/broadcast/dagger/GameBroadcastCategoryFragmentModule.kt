package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryAdapterBinder.CategorySelectedEvent
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryFragment
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.CategorySelectorScope

/**
 * The category screen's tracking medium (the "medium" its router puts in its arguments, none
 * given: empty), its category search's scope and the events of its category rows.
 */
@Module
class GameBroadcastCategoryFragmentModule {
    @Provides
    @Named
    fun provideTrackingMedium(fragment: GameBroadcastCategoryFragment): String =
        fragment.arguments?.getString("medium").orEmpty()

    @Provides
    fun provideCategorySelectorScope() = CategorySelectorScope.MOBILE_BROADCASTING

    @Provides
    fun provideCategorySelectedEventDispatcher(): EventDispatcher<CategorySelectedEvent> = EventDispatcher()
}
