package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import tv.twitch.android.feature.browse.router.BrowseRouterImpl
import tv.twitch.android.feature.category.routers.CategoryRouterImpl
import tv.twitch.android.feature.drops.router.InventoryRouterImpl
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.InventoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingDialogFragment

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

    /**
     * The main activity has no navigation graph: its navigator finds no resolver for a screen, and
     * the routers fall back to adding their fragments; its dialogs resolve (the discovery feed
     * opens the firefly onboarding dialog through it).
     */
    @Multibinds
    abstract fun navigationResolvers(): Map<Class<*>, NavigationResolver<NavigationDestination>>

    companion object {
        @Suppress("UNCHECKED_CAST")
        @Provides
        @IntoMap
        @ClassKey(NavigationDestination.FireflyOnboardingDialog::class)
        fun provideFireflyOnboardingNavigation(): NavigationResolver<NavigationDestination> =
            FireflyOnboardingDialogFragment.Companion as NavigationResolver<NavigationDestination>
    }
}
