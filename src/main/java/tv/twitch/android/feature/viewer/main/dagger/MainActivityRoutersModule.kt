package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.feature.browse.router.BrowseRouterImpl
import tv.twitch.android.feature.category.routers.CategoryRouterImpl
import tv.twitch.android.feature.drops.router.InventoryRouterImpl
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.ProfileRouter

/**
 * The main activity's routers of the screens that the viewer landing activity reaches its own
 * way: these open them in the main activity's fragment container.
 */
@Module
abstract class MainActivityRoutersModule {
    @Binds
    abstract fun bindBrowseRouter(impl: BrowseRouterImpl): BrowseRouter

    @Binds
    abstract fun bindCategoryRouter(impl: CategoryRouterImpl): CategoryRouter

    @Binds
    abstract fun bindInventoryRouter(impl: InventoryRouterImpl): InventoryRouter

    @Binds
    abstract fun bindProfileRouter(impl: MainActivityProfileRouterImpl): ProfileRouter
}
