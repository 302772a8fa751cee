/*
 * Dagger module that supplies the clip manager fragment's dependencies. The clip model and asset
 * are read from the fragment's arguments, or from an empty bundle if there are none, under the
 * keys the router writes. Either one being missing throws IllegalArgumentException. The module
 * also binds fixed values for the screen name, player type and exoplayer flag, plus the system
 * DownloadManager. A single fragment-scoped StateObserverRepository is exposed as both the
 * DataProvider and the DataUpdater of ClipManagerRequest.
 */
package tv.twitch.android.feature.creator.content.clipmanager

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.clip.manager.pub.ClipManagerRequest

@Module
class CreatorContentClipManagerFragmentModule {

    @Provides
    fun provideArgs(fragment: CreatorContentClipManagerFragment) =
            fragment.arguments ?: Bundle()

    @Provides
    @Named("screenName")
    fun provideScreenName() = "creator_content_player"

    /**
     * Binds the same value under a capitalized name, so a request for either name gets
     * "creator_content_player".
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screenName") screenName: String) = screenName

    @Provides
    @Named("medium")
    fun provideMediumName(args: Bundle) = args.getString("medium")

    @Provides
    fun provideModel(bundle: Bundle): ClipModel =
            bundle.getParcelable("clipModel")
                    ?: throw IllegalArgumentException("Unable to start Fragment without a valid model")

    @Provides
    fun provideAsset(bundle: Bundle): ClipAsset =
            bundle.getParcelable("clipAsset")
                    ?: throw IllegalArgumentException("Unable to start Fragment without a valid asset")

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.CLIP
    }

    @Provides
    @Named
    fun provideClipDownloadUrl(clipAsset: ClipAsset) = clipAsset.downloadUrl

    @Provides
    fun provideDownloadManager(context: Context): DownloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    @Provides
    @FragmentScope
    fun provideClipManagerRequestRepository() = StateObserverRepository<ClipManagerRequest>()

    @Provides
    fun provideClipManagerRequestProvider(repository: StateObserverRepository<ClipManagerRequest>): DataProvider<ClipManagerRequest> = repository

    @Provides
    fun provideClipManagerRequestUpdater(repository: StateObserverRepository<ClipManagerRequest>): DataUpdater<ClipManagerRequest> = repository

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer() = false
}
