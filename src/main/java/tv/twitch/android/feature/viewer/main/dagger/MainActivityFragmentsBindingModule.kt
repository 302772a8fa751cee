package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionFragment
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogFragment
import tv.twitch.android.feature.discovery.DynamicContentFragment
import tv.twitch.android.feature.discovery.dagger.DiscoveryFragmentModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.feature.collections.CollectionItemsListFragment
import tv.twitch.android.feature.collections.channel.CollectionsListForChannelFragment
import tv.twitch.android.feature.collections.dagger.CollectionItemsListFragmentModule
import tv.twitch.android.feature.collections.dagger.CollectionsListForChannelFragmentModule

/**
 * The injectors of the dialogs that the main activity itself shows: the switch to and from
 * creator mode and the cookie consent sheet.
 */
@Module
abstract class MainActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [CreatorModeTransitionModule::class])
    abstract fun contributeCreatorModeTransitionFragment(): CreatorModeTransitionFragment

    @ContributesAndroidInjector
    abstract fun contributeCookieConsentBottomSheetDialogFragment(): CookieConsentBottomSheetDialogFragment

    @ContributesAndroidInjector(modules = [DiscoveryFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeDiscoveryFragment(): DynamicContentFragment.Discovery

    @ContributesAndroidInjector(modules = [CollectionsListForChannelFragmentModule::class])
    abstract fun contributeCollectionsListForChannelFragment(): CollectionsListForChannelFragment

    @ContributesAndroidInjector(modules = [CollectionItemsListFragmentModule::class])
    abstract fun contributeCollectionItemsListFragment(): CollectionItemsListFragment

    /**
     * The switch to creator mode's transition screen routes on to creator mode.
     */
    @Module
    abstract class CreatorModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: CreatorModeTransitionRouter): TransitionRouter
    }
}
