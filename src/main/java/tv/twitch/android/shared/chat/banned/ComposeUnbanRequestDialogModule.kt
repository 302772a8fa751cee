package tv.twitch.android.shared.chat.banned

import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher

@Module
class ComposeUnbanRequestDialogModule {

    /**
     * Provides the fragment's argument bundle. If none is present, an IllegalArgumentException is thrown.
     */
    @Provides
    fun provideArgumentsBundle(fragment: ComposeUnbanRequestDialogFragment): ComposeUnbanRequestDialogFragment.FragmentArgumentsBundle {
        // The key must equal the fragment's BUNDLE_KEY; a missing bundle fails fast instead of
        // yielding null.
        return fragment.arguments?.getParcelable(FRAGMENT_BUNDLE_KEY) ?: throw IllegalArgumentException("ComposeUnbanRequestDialogFragment is missing arguments bundle")
    }

    /**
     * Provides the fragment to tell it to publish the result from the unban composing screen.
     */
    @Provides
    fun provideFragmentResultPublisher(fragment: ComposeUnbanRequestDialogFragment)
    : FragmentResultPublisher<ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent> {
        // The fragment is the publisher, so results reach whatever listener was set on it.
        return fragment
    }

    /**
     * The request's chat history is styled in the activity's own theme.
     */
    @Provides
    fun provideContextWrapper(activity: FragmentActivity): ContextWrapper = activity

    companion object {
        /**
         * Same value as the fragment's private BUNDLE_KEY; change both together.
         */
        private const val FRAGMENT_BUNDLE_KEY = "FragmentBundle"
    }
}
