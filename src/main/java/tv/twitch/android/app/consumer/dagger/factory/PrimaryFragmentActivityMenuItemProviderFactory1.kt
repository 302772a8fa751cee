package tv.twitch.android.app.consumer.dagger.factory

import tv.twitch.android.provider.primary.fragment.activity.NoOpPrimaryFragmentActivityMenuItemProvider

/**
 * Delegates to one shared lambda; each invoke() builds a new menu provider.
 */
internal object PrimaryFragmentActivityMenuItemProviderFactory1 : Function0<NoOpPrimaryFragmentActivityMenuItemProvider> by {
    NoOpPrimaryFragmentActivityMenuItemProvider()
}
