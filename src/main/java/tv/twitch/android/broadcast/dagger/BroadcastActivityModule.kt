/*
 * Builds the broadcast activity's graph. The BroadcastActivity is bound as Activity and
 * FragmentActivity. That FragmentActivity's launch intent supplies the optional game id and
 * broadcast destination that the router reads. One activity-scoped BroadcastExperience repository
 * is handed out both as a DataProvider and as a DataUpdater. IvsIngestTester serves as the
 * IngestTester.
 */
package tv.twitch.android.broadcast.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.app.broadcast.BroadcastExperience
import tv.twitch.android.app.broadcast.ingest.IngestTester
import tv.twitch.android.broadcast.CreatorBroadcastDestination
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.broadcast.ivs.sdk.ingest.IvsIngestTester

@Module
class BroadcastActivityModule {
    /** The activity as Activity and FragmentActivity: the bindings its Hilt entry point had built in. */
    @Provides
    fun provideActivity(activity: BroadcastActivity): Activity = activity

    @Provides
    fun provideFragmentActivity(activity: BroadcastActivity): FragmentActivity = activity

    /**
     * Returns null when the intent has no "gameId" extra; the router treats null and blank ids the
     * same way.
     */
    @Provides
    fun provideGameId(activity: FragmentActivity): String? {
        return activity.intent.getStringExtra("gameId")
    }

    /**
     * ActivityScope keeps one repository per activity component, so the provider and updater casts
     * below wrap the same object and readers see what writers post.
     */
    @Provides
    @ActivityScope
    fun provideBroadcastExperienceRepository() = StateObserverRepository<BroadcastExperience>()

    /**
     * Returns null when the extra is absent, which makes the router fall through to the game id
     * check.
     */
    @Provides
    fun provideBroadcastDestination(activity: FragmentActivity): CreatorBroadcastDestination? {
        return activity.intent.getParcelableExtra("creator_broadcast_destination")
    }

    @Provides
    fun provideBroadcastExperienceProvider(repository: StateObserverRepository<BroadcastExperience>) =
        repository as DataProvider<BroadcastExperience>

    @Provides
    fun provideBroadcastExperienceUpdater(repository: StateObserverRepository<BroadcastExperience>) =
        repository as DataUpdater<BroadcastExperience>

    @Provides
    fun provideIngestTester(ivsIngestTester: IvsIngestTester) = ivsIngestTester as IngestTester
}
