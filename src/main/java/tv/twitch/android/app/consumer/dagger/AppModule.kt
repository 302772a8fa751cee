package tv.twitch.android.app.consumer.dagger

import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.google.firebase.iid.FirebaseInstanceId
import dagger.Module
import dagger.Provides
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Named
import tv.twitch.android.feature.viewer.main.debug.DebugSettingsInfoProvider
import tv.twitch.android.util.DebugInfoProvider
import javax.inject.Singleton
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.fragments.IPictureInPictureSettings
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.login.CredentialsListenersHolder
import tv.twitch.android.network.AppSessionIdProvider
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.network.GlobalNetworkErrorEvent
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManager
import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManagerImpl
import tv.twitch.android.provider.background.audio.IAudioDeviceManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.background.audio.AudioDeviceManager
import tv.twitch.android.shared.challenge.gates.ChallengeGatesManager
import tv.twitch.android.shared.challenge.gates.IChallengeGatesManager
import tv.twitch.android.shared.mature.content.preferences.MatureContentPreferences
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.util.DeviceUtil
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.util.UniqueDeviceIdentifier
import tv.twitch.android.util.DateProvider
import tv.twitch.android.util.DateProviderImpl
import tv.twitch.android.util.RandomUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The application-wide objects that have no injected constructor of their own, and the
 * implementations behind the app's interfaces.
 */
@Module
class AppModule {

    @Provides
    fun getDeviceUtil(): DeviceUtil = DeviceUtil

    /**
     * The session id is the analytics tracker's, so requests and tracking events carry the same.
     */
    @Provides
    fun provideAppSessionIdProvider(analyticsTracker: AnalyticsTracker): AppSessionIdProvider =
        AppSessionIdProvider { analyticsTracker.appSessionId }

    @Provides
    fun provideAudioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Provides
    fun provideAudioDeviceManager(audioDeviceManager: AudioDeviceManager): IAudioDeviceManager =
        audioDeviceManager

    @Provides
    fun provideClientIntegrityTokenProvider(
        clientIntegrityTokenManagerImpl: ClientIntegrityTokenManagerImpl
    ): ClientIntegrityTokenManager = clientIntegrityTokenManagerImpl

    @Provides
    fun provideCredentialsListenersHolder(): CredentialsListenersHolder = CredentialsListenersHolder.instance

    @Provides
    fun provideExperience(): Experience = Experience.getInstance()

    @Provides
    fun provideFirebaseInstanceId(): FirebaseInstanceId = FirebaseInstanceId.getInstance()

    @Provides
    fun provideGlideHelper(): GlideHelper = GlideHelper()

    /**
     * One subject for the whole app: the network clients publish their errors on it and the
     * login manager listens.
     */
    @Provides
    @Singleton
    fun provideGlobalNetworkErrorPublishSubject(): PublishSubject<GlobalNetworkErrorEvent> =
        PublishSubject.create()

    @Provides
    fun provideGlobalNetworkErrorObserver(
        subject: PublishSubject<GlobalNetworkErrorEvent>
    ): Flowable<GlobalNetworkErrorEvent> = subject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Likewise for the challenge gates the GraphQL client meets; the challenge gates manager
     * listens.
     */
    @Provides
    @Singleton
    fun provideGlobalChallengeGatesPublishSubject(): PublishSubject<GlobalChallengeGatesEvent> =
        PublishSubject.create()

    @Provides
    fun provideGlobalChallengeGatesObserver(
        subject: PublishSubject<GlobalChallengeGatesEvent>
    ): Flowable<GlobalChallengeGatesEvent> = subject.toFlowable(BackpressureStrategy.BUFFER)

    @Provides
    fun provideIChallengeGatesManager(challengeGatesManager: ChallengeGatesManager): IChallengeGatesManager =
        challengeGatesManager

    @Provides
    fun provideInputMethodManagerWrapper(): InputMethodManagerWrapper = InputMethodManagerWrapper()

    /**
     * The device's locale as it is when asked (unscoped, so a change of language is seen by the
     * next screen).
     */
    @Provides
    fun provideLocale(): Locale = Locale.getDefault()

    /**
     * The install's own id, which the mobile web pages get as their unique-id cookie.
     */
    @Provides
    @Named("uniqueDeviceId")
    fun provideUniqueDeviceId(context: Context, identifier: UniqueDeviceIdentifier): String =
        identifier.getUniqueID(context)

    @Provides
    fun provideMainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Named("MainThreadScheduler")
    fun provideNamedMainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * The scheduler that retry back-offs, jitters and timers wait on (RxJava's own default for them).
     */
    @Provides
    @Named("ComputationScheduler")
    fun provideComputationScheduler(): Scheduler = Schedulers.computation()

    @Provides
    fun provideMatureContentPreferences(
        application: Application,
        twitchAccountManager: TwitchAccountManager
    ): MatureContentPreferences = MatureContentPreferences(application, twitchAccountManager)

    @Provides
    fun provideNetworkManager(): NetworkManager = NetworkManager(ApplicationContext.instance.context)

    @Provides
    fun provideNumberFormat(): NumberFormat = NumberFormat.getInstance()

    @Provides
    fun provideNumberFormatUtil(): NumberFormatUtil = NumberFormatUtil

    @Provides
    fun providePictureInPictureSettings(pipSettings: PictureInPictureSettings): IPictureInPictureSettings =
        pipSettings

    /**
     * DebugSettingsInfoProvider is an object, so every injection of this named
     * DebugInfoProvider gets the same instance. It is bound at the root, where the bug report
     * router's activity log sender asks for it.
     */
    @Provides
    @Named("debugSettingsInfoProvider")
    fun bindsDebugInfoProvider(): DebugInfoProvider = DebugSettingsInfoProvider

    @Provides
    fun provideDateProvider(dateProvider: DateProviderImpl): DateProvider = dateProvider

    @Provides
    fun provideRandomUtil(): RandomUtil = RandomUtil

    @Provides
    fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)
}
