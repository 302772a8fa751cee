/*
 * Exposes the injected FragmentActivity under the interfaces that other classes depend on, by
 * casting it at injection time. Most providers fail fast: when the cast does not match, they throw
 * IllegalStateException naming the activity. An activity that lacks one of these interfaces
 * therefore crashes as soon as that type is requested. The collapsible action bar is the exception
 * and falls back to a new NoCollapsibleActionBar. The extra view container comes from a factory
 * instead.
 */
package tv.twitch.android.app.consumer.dagger

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.dagger.factory.ExtraViewContainerFactory
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.NoCollapsibleActionBar
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityContainerController
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider

@Module
class ActivityTypeCastModule {

    /**
     * The as? cast yields null for activities that are not AppCompatActivity. The elvis operator
     * turns that null into an exception whose message carries the activity's toString.
     */
    @Provides
    fun provideAppCompatActivity(activity: FragmentActivity): AppCompatActivity {
        return activity as? AppCompatActivity
            ?: throw IllegalStateException("$activity does not extend AppCompatActivity.")
    }

    @Provides
    fun providePrimaryFragmentActivityProvider(
        activity: FragmentActivity
    ): PrimaryFragmentActivityProvider {
        return activity as? PrimaryFragmentActivityProvider
            ?: throw IllegalStateException(
                "$activity does not implement PrimaryFragmentActivityProvider"
            )
    }

    /**
     * This is not a cast: the factory builds the container.
     */
    @Provides
    fun provideExtraViewContainer(factory: ExtraViewContainerFactory): ExtraViewContainer {
        return factory.create()
    }

    @Provides
    fun provideHasCustomizableHeader(activity: FragmentActivity): HasCustomizableHeader {
        return activity as? HasCustomizableHeader
            ?: throw IllegalStateException("$activity does not implement HasCustomizableHeader")
    }

    @Provides
    fun provideSnackbarContainer(activity: FragmentActivity): SnackbarViewContainer {
        return activity as? SnackbarViewContainer
            ?: throw IllegalStateException("$activity does not implement SnackbarViewContainer")
    }

    @Provides
    fun provideToolbarProvider(activity: FragmentActivity): ToolbarProvider {
        return activity as? ToolbarProvider
            ?: throw IllegalStateException("$activity does not implement ToolbarProvider")
    }

    /**
     * Unlike the other casts, a mismatch is tolerated here. Activities without a collapsible
     * action bar get a fresh NoCollapsibleActionBar, so dependents always receive a non-null
     * value.
     */
    @Provides
    fun provideHasCollapsibleActionBar(activity: FragmentActivity): HasCollapsibleActionBar {
        return activity as? HasCollapsibleActionBar ?: NoCollapsibleActionBar()
    }

    /**
     * One activity instance can back several of these bindings at once, and each cast checks only
     * the single interface it returns.
     */
    @Provides
    fun providePrimaryFragmentActivityContainerController(
        activity: FragmentActivity
    ): PrimaryFragmentActivityContainerController {
        return activity as? PrimaryFragmentActivityContainerController
            ?: throw IllegalStateException(
                "$activity does not implement PrimaryFragmentActivityContainerController"
            )
    }
}
