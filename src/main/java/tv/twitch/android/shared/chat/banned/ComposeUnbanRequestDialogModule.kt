package tv.twitch.android.shared.chat.banned

import tv.twitch.android.core.fragments.result.FragmentResultPublisher

class ComposeUnbanRequestDialogModule {

    /**
     * Provides the fragment's argument bundle. If none is present, an IllegalArgumentException is thrown.
     */
    fun provideArgumentsBundle(fragment: ComposeUnbanRequestDialogFragment): ComposeUnbanRequestDialogFragment.FragmentArgumentsBundle {
        // The key must equal the fragment's BUNDLE_KEY; a missing bundle fails fast instead of
        // yielding null.
        return fragment.arguments?.getParcelable(FRAGMENT_BUNDLE_KEY) ?: throw IllegalArgumentException("ComposeUnbanRequestDialogFragment is missing arguments bundle")
    }

    /**
     * Provides the fragment to tell it to publish the result from the unban composing screen.
     */
    fun provideFragmentResultPublisher(fragment: ComposeUnbanRequestDialogFragment)
    : FragmentResultPublisher<ComposeUnbanRequestDialogPresenter.RequestUpdatedEvent> {
        // The fragment is the publisher, so results reach whatever listener was set on it.
        return fragment
    }

    companion object {
        /**
         * Same value as the fragment's private BUNDLE_KEY; change both together.
         */
        private const val FRAGMENT_BUNDLE_KEY = "FragmentBundle"
    }
}
