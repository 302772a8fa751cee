/*
 * Dagger module that supplies per-activity objects, either read from the injected FragmentActivity
 * or built on request. Its providers fall into three kinds. Some read a value from the activity,
 * such as the layout inflater and the menu binder. Some hand back an injected implementation under
 * its interface: back press, keyboard state and navigation controller. The rest delegate to an
 * injected factory, whose create call picks the instance. No provider here carries a scope
 * annotation, so Dagger runs it again on every injection.
 */
package tv.twitch.android.app.consumer.dagger

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.dagger.factory.HasBottomNavigationFactory
import tv.twitch.android.app.consumer.dagger.factory.PrimaryFragmentActivityBannerProviderFactory
import tv.twitch.android.app.consumer.dagger.factory.PrimaryFragmentActivityMenuItemProviderFactory
import tv.twitch.android.app.consumer.dagger.factory.PrimaryFragmentActivityTopNavProviderFactory
import tv.twitch.android.app.consumer.permission.PermissionRequestLauncherFactory
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.core.activities.backpress.ActivityBackPressManager
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherModel
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.viewer.main.navigation.NavigationController
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityTopNavProvider
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.shared.ui.elements.util.KeyboardStateProviderImpl
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.util.KeyboardStateProvider

/**
 * Dagger configuration specific to individual activities.
 */
@Module
class ActivityModule {

    @Provides
    fun provideLayoutInflater(activity: FragmentActivity): LayoutInflater {
        return activity.layoutInflater
    }

    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread asked for the handler.
     */
    @Provides
    fun provideHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    @Provides
    fun provideMenuAdapterBinder(activity: FragmentActivity): MenuAdapterBinder {
        return MenuAdapterBinder.create(activity)
    }

    /**
     * Returns the injected ActivityBackPressManager unchanged, which binds it as BackPressManager.
     * The keyboard and navigation providers below follow the same pattern.
     */
    @Provides
    fun provideBackPressManager(backPressManager: ActivityBackPressManager): BackPressManager {
        return backPressManager
    }

    @Provides
    fun provideKeyboardStateProvider(
        impl: KeyboardStateProviderImpl
    ): KeyboardStateProvider {
        return impl
    }

    @Provides
    fun provideRefreshPolicy(): RefreshPolicy {
        return RefreshPolicy.createDefault()
    }

    /**
     * Because this method is unscoped, two classes injected separately each receive a different
     * WindowInsetsHolder.
     */
    @Provides
    fun provideWindowInsetsHolder(): WindowInsetsHolder {
        return WindowInsetsHolder()
    }

    /**
     * The factory chooses the permission model for the current activity; nothing is constructed
     * here.
     */
    @Provides
    fun providePermissionRequestLauncherModel(
        factory: PermissionRequestLauncherFactory
    ): PermissionRequestLauncherModel {
        return factory.getPermissionsForActivity()
    }

    /**
     * This provider, the next two primary-activity providers and the bottom navigation binding
     * each defer to a dedicated factory, which decides the concrete instance for this activity.
     */
    @Provides
    fun providePrimaryFragmentActivityMenuItemProvider(
        factory: PrimaryFragmentActivityMenuItemProviderFactory
    ): PrimaryFragmentActivityMenuItemProvider {
        return factory.create()
    }

    @Provides
    fun providePrimaryFragmentActivityBannerProvider(
        factory: PrimaryFragmentActivityBannerProviderFactory
    ): PrimaryFragmentActivityBannerProvider {
        return factory.create()
    }

    @Provides
    fun providePrimaryFragmentActivityTopNavProvider(
        factory: PrimaryFragmentActivityTopNavProviderFactory
    ): PrimaryFragmentActivityTopNavProvider {
        return factory.create()
    }

    /**
     * The factory's createHasBottomNavigation supplies the instance, rather than a cast of the
     * activity.
     */
    @Provides
    fun provideBottomNavigation(factory: HasBottomNavigationFactory): HasBottomNavigation {
        return factory.createHasBottomNavigation()
    }

    /**
     * Consumers that depend on INavigationController receive the injected NavigationController
     * itself.
     */
    @Provides
    fun provideNavigationController(impl: NavigationController): INavigationController {
        return impl
    }
}
