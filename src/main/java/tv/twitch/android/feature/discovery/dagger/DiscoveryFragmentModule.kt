/*
 * Supplies the discovery fragment's Dagger bindings: a user education presenter set to the
 * discover type, an autoplay player type, screen and page names that are all "discover", and fixed
 * flags. The arguments bundle is a new empty Bundle, so the deep-link flag read from it is always
 * false. The screen name providers call providePageName directly, so changing that one value
 * changes them too.
 */
package tv.twitch.android.feature.discovery.dagger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.creator.main.menu.ViewerModeMenuHelperImpl
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.routing.routers.UserEducationRouter
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.onboarding.usereducation.UserEducationPresenter

@Module
class DiscoveryFragmentModule {

    /**
     * Builds the user education presenter for the discover screen from the injected activity,
     * onboarding manager and router.
     */
    @Provides
    fun providesUserEducationPresenter(
        activity: FragmentActivity,
        onboardingManager: OnboardingManager,
        userEducationRouter: UserEducationRouter
    ): UserEducationPresenter {
        return UserEducationPresenter(
            activity,
            onboardingManager,
            userEducationRouter,
            UserEducationType.DISCOVER
        )
    }

    /**
     * Players requested from this screen use the autoplay type.
     */
    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.AUTOPLAY
    }

    /**
     * Page name bound under the "pageName" qualifier.
     */
    @Named("pageName")
    @Provides
    fun providePageName(): String {
        return "discover"
    }

    /** The same page name for the trackers that ask it under the value-less name. */
    @Named
    @Provides
    fun provideUnnamedPageName(): String = "discover"

    /**
     * A new empty Bundle, not the fragment's real arguments, is what this graph sees as its
     * arguments.
     */
    @Provides
    fun provideArgs(): Bundle {
        return Bundle()
    }

    /**
     * Reuses providePageName by a plain method call, so this value always matches the page name.
     */
    @Named("ScreenName")
    @Provides
    fun provideScreenName(): String {
        return providePageName()
    }

    @Named("IsFromDeepLink")
    @Provides
    fun provideIsFromDeepLink(arguments: Bundle): Boolean {
        // Bundle.getBoolean returns false for a missing key, and the bound Bundle is empty, so
        // this is false.
        return arguments.getBoolean("fromDeepLink")
    }

    @Named("forceExoplayer")
    @Provides
    fun provideForceExoplayer(): Boolean {
        // Exoplayer is never forced for this screen.
        return false
    }

    @Named("nielsenS2S")
    @Provides
    fun provideNielsenS2SEnabled(): Boolean {
        // This flag is always off for this screen.
        return false
    }

    /**
     * The menu's screen name, the page name as well.
     */
    @Named("screenName")
    @Provides
    fun provideMenuScreenName(): String {
        // Qualifier names are case-sensitive, so "screenName" here and "ScreenName" above are
        // separate bindings, both set to the page name.
        return providePageName()
    }

    @Provides
    fun provideViewerModeMenuHelper(impl: ViewerModeMenuHelperImpl): ViewerModeMenuHelper = impl

    @Named("subScreenName")
    @Provides
    fun provideSubScreenName(): String? {
        // Nullable binding; this screen has no sub-screen name.
        return null
    }
}
