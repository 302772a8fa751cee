package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.dagger.factory.routers.TurboRouterFactory
import tv.twitch.android.app.consumer.dagger.factory.routers.VideoRouterFactory
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.routing.routers.VideoRouter

/**
 * The routers whose implementation depends on the activity they navigate in: each factory picks
 * it from the injected activity.
 */
@Module
class ActivityRoutersModule {
    @Provides
    fun provideTurboRouter(turboRouterFactory: TurboRouterFactory): TurboRouter =
        turboRouterFactory.createTurboRouter()

    @Provides
    fun provideVideoRouter(videoRouterFactory: VideoRouterFactory): VideoRouter =
        videoRouterFactory.createVideoRouter()
}
