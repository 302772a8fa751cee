/*
 * Dagger module that wires the stream key provider and API to their implementations and provides
 * the holder for stream key responses.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.creator.broadcast.stream.key.StreamKeyProviderImpl
import tv.twitch.android.shared.creator.broadcast.stream.key.network.StreamKeyApiImpl
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyApi
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

/** The broadcaster's stream key: its API and its provider, which keeps the last answer for the app. */
@Module
abstract class StreamKeyModule {
    /**
     * Binds only maps the interface to its injectable implementation; Dagger constructs the
     * implementation itself.
     */
    @Binds
    abstract fun bindStreamKeyProvider(impl: StreamKeyProviderImpl): StreamKeyProvider

    @Binds
    abstract fun bindStreamKeyApi(impl: StreamKeyApiImpl): StreamKeyApi

    companion object {
        /**
         * Singleton gives one StateObserver per component, so everything that injects it shares
         * the same instance and the same latest response.
         */
        @Provides
        @Singleton
        fun provideStreamKeyRepository(): StateObserver<StreamKeyResponse> = StateObserver()
    }
}
