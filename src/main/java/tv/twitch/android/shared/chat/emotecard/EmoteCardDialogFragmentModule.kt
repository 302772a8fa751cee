/*
 * Dagger bindings that read values from, or expose, the emote card fragment.
 */
package tv.twitch.android.shared.chat.emotecard

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.result.FragmentResultPublisher

@Module
class EmoteCardDialogFragmentModule {
    @Named
    @Provides
    fun provideScreenName(fragment: EmoteCardDialogFragment): String {
        // A missing screenName argument fails the injection with an exception instead of supplying
        // a default.
        return fragment.arguments?.getString("screenName")
            ?: throw Exception("No screen name provided")
    }

    @Provides
    fun provideResultPublisher(fragment: EmoteCardDialogFragment): FragmentResultPublisher<EmoteCardDialogFragment.FragmentResult> {
        // The fragment implements the publisher interface itself, so it is bound as its own result
        // publisher.
        return fragment
    }
}
