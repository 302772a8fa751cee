package tv.twitch.android.feature.viewer.main.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.catalog.ui.CatalogDrawerFragment
import tv.twitch.android.feature.annual.recaps.dagger.RecapPortalDialogFragmentBindingModule
import tv.twitch.android.feature.profile.ChannelVideoListFragment
import tv.twitch.android.feature.profile.dagger.ChannelVideoListFragmentModule
import tv.twitch.android.shared.videos.list.GameVideoListFragment
import tv.twitch.android.shared.videos.list.GameVideoListFragmentModule
import tv.twitch.android.shared.videos.list.VideoListFragmentModule
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuFragment
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuFragmentModule
import tv.twitch.android.shared.viewer.mode.transitions.ViewerModeTransitionFragment
import tv.twitch.android.shared.viewer.mode.transitions.ViewerModeTransitionRouter

/**
 * The injectors of the main activity's video lists (a game's and a channel's, opened by the video
 * router) with a video's more-options sheet, the switch back to viewer mode's transition screen,
 * the debug menu's component catalog and the annual recap's portal dialog.
 */
@Module(includes = [RecapPortalDialogFragmentBindingModule::class])
abstract class VideoListsFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [GameVideoListFragmentModule::class, VideoListFragmentModule::class])
    abstract fun contributeGameVideoListFragment(): GameVideoListFragment

    @ContributesAndroidInjector(modules = [ChannelVideoListFragmentModule::class, VideoListFragmentModule::class])
    abstract fun contributeChannelVideoListFragment(): ChannelVideoListFragment

    @ContributesAndroidInjector(modules = [VideoMoreOptionsMenuFragmentModule::class])
    abstract fun contributeVideoMoreOptionsMenuFragment(): VideoMoreOptionsMenuFragment

    @ContributesAndroidInjector(modules = [ViewerModeTransitionModule::class])
    abstract fun contributeViewerModeTransitionFragment(): ViewerModeTransitionFragment

    @ContributesAndroidInjector
    abstract fun contributeCatalogDrawerFragment(): CatalogDrawerFragment

    /**
     * The switch back to viewer mode's transition screen removes itself once shown.
     */
    @Module
    abstract class ViewerModeTransitionModule {
        @Binds
        abstract fun bindTransitionRouter(router: ViewerModeTransitionRouter): TransitionRouter
    }
}
