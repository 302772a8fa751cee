/*
 * Builds the game broadcast service's graph. It provides system services, a dark-themed context
 * for UI built from the service, and several service-scoped state repositories. Each repository is
 * handed out as both a DataProvider and a DataUpdater, so producers and consumers share one state
 * per service component. GameBroadcastCoordinator is exposed under its updater, event consumer,
 * state consumer and BasePresenter types. ScreenCaptureParamsCoordinator is exposed as both its
 * updater and its consumer. IvsGameBroadcasting is the broadcasting solution, and the service
 * itself is the exit listener.
 */
package tv.twitch.android.broadcast.dagger

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastService
import tv.twitch.android.broadcast.gamebroadcast.OnGameBroadcastExitedListener
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.GameBroadcastingSolution
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.IvsGameBroadcasting
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastCoordinator
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.gamebroadcast.observables.GameMinuteBroadcastTrackingProvider
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsCoordinator
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsUpdater
import tv.twitch.android.broadcast.gamebroadcast.preview.PreviewLifecycleRequest
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.backpress.EmptyBackPressManager
import tv.twitch.android.core.dagger.scopes.ServiceScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel
import tv.twitch.android.shared.ui.elements.util.KeyboardStateProviderImpl
import tv.twitch.android.util.KeyboardStateProvider

@Module
class GameBroadcastServiceModule {
    /**
     * The system service result is cast straight to WindowManager without the null check used for
     * the projection manager below.
     */
    @Provides
    fun provideWindowManager(context: Context) =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @Provides
    fun provideMediaProjectionManager(context: Context): MediaProjectionManager {
        // checkNotNull throws IllegalStateException with this message if the device gives no
        // MediaProjectionManager.
        return checkNotNull(ContextCompat.getSystemService(context, MediaProjectionManager::class.java)) {
            "Can't obtain MediaProjectionManager"
        }
    }

    @Provides
    fun provideContextWrapper(service: GameBroadcastService): ContextWrapper {
        // Wraps the service in the app theme and forces night mode in the override configuration.
        // Views inflated with this context then use dark resources whatever the system's UI mode
        // is.
        return ContextThemeWrapper(service, R.style.Theme_Twitch).apply {
            applyOverrideConfiguration(Configuration().apply {
                uiMode = Configuration.UI_MODE_NIGHT_YES
            })
        }
    }

    @Provides
    fun provideWindowInsetsHolder() = WindowInsetsHolder()

    /**
     * ServiceScope keeps one instance per service component; the updater and provider casts below
     * both wrap it.
     */
    @Provides
    @ServiceScope
    fun providePreviewCreationStatusRepository() =
        StateObserverRepository<PreviewCreationStatus>()

    @Provides
    @ServiceScope
    fun providePreviewLifecycleRequestRepository() =
        StateObserverRepository<PreviewLifecycleRequest>()

    /**
     * This repository is typed Any, so its provider and updater are too; any object posted here
     * reaches its readers.
     */
    @Provides
    @ServiceScope
    fun provideCameraPermissionStateRepository() =
        StateObserverRepository<Any>()

    /**
     * SelectedCamera gets an EmptyDataUpdater instead of a repository; no SelectedCamera
     * repository is created in this graph.
     */
    @Provides
    fun provideSelectedCameraUpdater(): DataUpdater<SelectedCamera> = EmptyDataUpdater<SelectedCamera>()

    @Provides
    @Named
    @ServiceScope
    fun provideBroadcastSessionIdRepository() =
        StateObserverRepository<String>()

    /**
     * Back presses are routed to an EmptyBackPressManager.
     */
    @Provides
    fun provideBackPressManager(backPressManager: EmptyBackPressManager) =
        backPressManager as BackPressManager

    /**
     * The same coordinator type serves both roles, so params written through the updater are read
     * through the consumer.
     */
    @Provides
    fun provideScreenCaptureParamsUpdater(coordinator: ScreenCaptureParamsCoordinator) =
        coordinator as ScreenCaptureParamsUpdater

    @Provides
    fun provideScreenCaptureParamsConsumer(coordinator: ScreenCaptureParamsCoordinator) =
        coordinator as ScreenCaptureParamsConsumer

    @Provides
    fun provideGameBroadcastingSolution(ivsGameBroadcasting: IvsGameBroadcasting) =
        ivsGameBroadcasting as GameBroadcastingSolution

    /**
     * GameBroadcastCoordinator fills four roles through separate bindings: updater, event
     * consumer, state consumer and BasePresenter.
     */
    @Provides
    fun provideGameBroadcastEventProducer(coordinator: GameBroadcastCoordinator) =
        coordinator as GameBroadcastUpdater

    @Provides
    fun provideGameBroadcastEventConsumer(coordinator: GameBroadcastCoordinator) =
        coordinator as GameBroadcastEventConsumer

    @Provides
    fun provideGameBroadcastStateConsumer(coordinator: GameBroadcastCoordinator) =
        coordinator as GameBroadcastStateConsumer

    @Provides
    @Named
    fun provideBasePresenter(
        coordinator: GameBroadcastCoordinator,
    ): BasePresenter = coordinator

    @Provides
    fun providePreviewLifecycleRequestUpdater(repository: StateObserverRepository<PreviewLifecycleRequest>) =
        repository as DataUpdater<PreviewLifecycleRequest>

    @Provides
    fun providePreviewLifecycleRequestProvider(repository: StateObserverRepository<PreviewLifecycleRequest>) =
        repository as DataProvider<PreviewLifecycleRequest>

    @Provides
    fun providePreviewCreationStatusUpdater(repository: StateObserverRepository<PreviewCreationStatus>) =
        repository as DataUpdater<PreviewCreationStatus>

    @Provides
    fun providePreviewCreationStatusProvider(repository: StateObserverRepository<PreviewCreationStatus>) =
        repository as DataProvider<PreviewCreationStatus>

    /**
     * Both camera permission casts wrap the single service-scoped Any repository above.
     */
    @Provides
    fun provideCameraPermissionStateUpdater(repository: StateObserverRepository<Any>) =
        repository as DataUpdater<Any>

    @Provides
    fun provideCameraPermissionStateProvider(repository: StateObserverRepository<Any>) =
        repository as DataProvider<Any>

    @Provides
    @Named
    fun provideBroadcastSessionIdUpdater(@Named repository: StateObserverRepository<String>) =
        repository as DataUpdater<String>

    @Provides
    @Named
    fun provideBroadcastSessionIdProvider(@Named repository: StateObserverRepository<String>) =
        repository as DataProvider<String>

    @Provides
    fun provideKeyboardStateProvider(keyboardUtil: KeyboardStateProviderImpl) = keyboardUtil as KeyboardStateProvider

    /**
     * The service itself receives the exit callback, so it must implement
     * OnGameBroadcastExitedListener or this cast fails.
     */
    @Provides
    fun provideOnGameBroadcastExitedListener(service: GameBroadcastService): OnGameBroadcastExitedListener {
        return service as OnGameBroadcastExitedListener
    }

    /**
     * Builds a NotificationManagerCompat from the injected context on each request, since this
     * binding is unscoped.
     */
    @Provides
    fun provideNotificationManager(context: Context) = NotificationManagerCompat.from(context)

    /**
     * The overlay tracker's screen name is the overlay's tracking screen name.
     */
    @Provides
    @Named
    fun provideOverlayTrackerScreenName(@Named("screenName") screenName: String) = screenName

    /**
     * Consumers of DataProvider<MinuteBroadcastTrackingModel> receive the game-specific per-minute
     * tracking provider.
     */
    @Provides
    fun provideGameMinuteBroadcastTrackingProvider(
        trackingProvider: GameMinuteBroadcastTrackingProvider
    ) = trackingProvider as DataProvider<MinuteBroadcastTrackingModel>
}
