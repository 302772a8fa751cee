package tv.twitch.android.feature.social.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.feature.social.settings.WhisperSettingsDialogFragment

/**
 * The whisper settings sheet's graph: the arguments its create() stored, the sheet as the
 * publisher of its results, and the screen name its reports carry.
 */
@Module
class WhisperSettingsDialogFragmentModule {
    @Provides
    fun provideArgumentsBundle(fragment: WhisperSettingsDialogFragment): WhisperSettingsDialogFragment.FragmentArgumentsBundle =
        requireNotNull(fragment.arguments?.getParcelable("FragmentBundle")) {
            "WhisperSettingsDialogFragment is missing its FragmentArgumentsBundle"
        }

    @Provides
    fun provideFragmentResultPublisher(
        fragment: WhisperSettingsDialogFragment
    ): FragmentResultPublisher<WhisperSettingsDialogFragment.FragmentResult> = fragment

    @Provides
    @Named(WhisperDialogModule.SCREEN_NAME)
    fun provideScreenName(): String = "whisper_settings"
}
