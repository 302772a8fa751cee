/*
 * Supplies the bindings a picture-in-picture service needs so it can reuse the shared player code:
 * fixed screen names, the PIP player type, a player-mode provider pinned to picture-in-picture,
 * and constant flags. Only the channel repository is service-scoped. That one instance is exposed
 * under @Named as both a DataProvider and a DataUpdater, so whatever is written through the
 * updater is read back through the provider.
 */
package tv.twitch.android.feature.pictureinpicture.dagger

import android.os.Bundle
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.reactivex.Flowable
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.ServiceScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.VodPlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

@Module
class PictureInPictureServiceModule {
    /**
     * This is unscoped, so each injection gets a new empty Bundle; no caller-supplied arguments
     * reach this graph.
     */
    @Provides
    fun provideArgs(): Bundle = Bundle()

    @Named("screenName")
    @Provides
    fun provideScreenName(): String = "picture_in_picture"

    /**
     * Named qualifiers are case-sensitive, so "screenName" and "ScreenName" are two separate
     * bindings that happen to resolve to the same string.
     */
    @Named("ScreenName")
    @Provides
    fun provideAvailabilityScreenName(): String = "picture_in_picture"

    /**
     * Lazy delays building the concrete VodPlayerPresenter until this interface binding is
     * requested.
     */
    @Provides
    fun provideVodPlayerPresenter(vodPlayerPresenter: Lazy<VodPlayerPresenter>): IVodPlayerPresenter =
        vodPlayerPresenter.get()

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.PIP

    /**
     * The injected Bundle is always empty here, so getBoolean finds no key and this returns false.
     */
    @Named("IsFromDeepLink")
    @Provides
    fun provideIsFromDeepLink(arguments: Bundle): Boolean = arguments.getBoolean("fromDeepLink")

    /**
     * The mode never changes: the getter returns a constant, and the Flowable emits that single
     * value and then completes.
     */
    @Provides
    fun providePlayerModeProvider(): PlayerModeProvider = object :
        PlayerModeProvider {
        override fun getActivePlayerMode(): PlayerMode = PlayerMode.PICTURE_IN_PICTURE
        override fun playerModeObserver(): Flowable<PlayerMode> = Flowable.just(PlayerMode.PICTURE_IN_PICTURE)
    }

    /**
     * Nullable binding; inside this graph there is never a cast helper, so consumers get null.
     */
    @Provides
    fun provideChromecastHelper(): ChromecastHelper? = null

    @Named("forceExoplayer")
    @Provides
    fun provideForceExoplayer(): Boolean = false

    @Named("nielsenS2S")
    @Provides
    fun provideNielsenS2SEnabled(): Boolean = true

    /**
     * The channel played: the service writes it, the Nielsen presenter reads it.
     */
    @ServiceScope
    @Named
    @Provides
    fun provideChannelModelRepository(): StateObserverRepository<ChannelModel> = StateObserverRepository()

    /**
     * Both this provider and the updater below return the same scoped repository cast to a
     * narrower interface, rather than a copy.
     */
    @Named
    @Provides
    fun provideChannelModelProvider(@Named repository: StateObserverRepository<ChannelModel>): DataProvider<ChannelModel> = repository

    @Named
    @Provides
    fun provideChannelModelUpdater(@Named repository: StateObserverRepository<ChannelModel>): DataUpdater<ChannelModel> = repository
}
