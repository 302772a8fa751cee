package tv.twitch.android.feature.viewer.landing.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.browse.router.ViewerLandingBrowseRouter
import tv.twitch.android.feature.category.routers.ViewerLandingCategoryRouter
import tv.twitch.android.feature.drops.router.ViewerLandingInventoryRouterImpl
import tv.twitch.android.feature.profile.navigation.ViewerLandingProfileRouterImpl
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.ProfileRouter

/**
 * The viewer landing activity as the activity of its graph, and the routers of the screens it
 * reaches through its navigation graph; its screens' view models come from its view model component.
 */
@Module(subcomponents = [ViewerLandingViewModelComponent::class])
abstract class ViewerLandingActivityModule {
    @Binds
    abstract fun bindBrowseRouter(impl: ViewerLandingBrowseRouter): BrowseRouter

    @Binds
    abstract fun bindCategoryRouter(impl: ViewerLandingCategoryRouter): CategoryRouter

    @Binds
    abstract fun bindInventoryRouter(impl: ViewerLandingInventoryRouterImpl): InventoryRouter

    @Binds
    abstract fun bindProfileRouter(impl: ViewerLandingProfileRouterImpl): ProfileRouter

    @Binds
    abstract fun bindScheduleManagementRouter(impl: ScheduleManagementRouterImpl): ScheduleManagementRouter

    companion object {
        @Provides
        fun provideActivity(activity: ViewerLandingActivity): Activity = activity

        @Provides
        fun provideFragmentActivity(activity: ViewerLandingActivity): FragmentActivity = activity
    }
}
