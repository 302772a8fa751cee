/*
 * Provides one event dispatcher for the following-drawer app bar and exposes it both as a reader
 * and as a writer. Producers and consumers therefore share a single event stream per activity.
 */
package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress

@Module
interface ViewerLandingAppBarModule {
    companion object {
        /**
         * One dispatcher for the activity, so that what the app bar's writers push reaches the
         * activity's reader.
         */
        @ActivityScope
        @Provides
        fun provideAppBarEventDispatcher(): SharedEventDispatcher<FollowingDrawerIngress.Event> = SharedEventDispatcher()
    }

    /**
     * Binding to the activity-scoped dispatcher, not to a new instance, is what lets readers see
     * what writers push.
     */
    @Binds
    fun provideAppBarEventDataProvider(dispatcher: SharedEventDispatcher<FollowingDrawerIngress.Event>): DataProvider<FollowingDrawerIngress.Event>

    @Binds
    fun provideAppBarEventDataUpdater(dispatcher: SharedEventDispatcher<FollowingDrawerIngress.Event>): DataUpdater<FollowingDrawerIngress.Event>
}
