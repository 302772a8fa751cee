/*
 * Dagger bindings for the forced update feature: callers asking for ForcedUpdateEligibility get
 * ForcedUpdateEligibilityPresenter, and ForcedUpdateRouter resolves to ForcedUpdateRouterImpl.
 */
package tv.twitch.android.feature.forced.updates.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.forced.updates.impl.ForcedUpdateDialogFragment
import tv.twitch.android.feature.forced.updates.impl.ForcedUpdateEligibilityPresenter
import tv.twitch.android.feature.forced.updates.impl.ForcedUpdateRouterImpl
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateEligibility
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateRouter

/**
 * The forced update check and screen, for an activity's component.
 */
@Module
abstract class ForcedUpdatesModule {
    @Binds
    abstract fun bindForcedUpdateEligibility(presenter: ForcedUpdateEligibilityPresenter): ForcedUpdateEligibility

    @Binds
    abstract fun bindForcedUpdateRouter(router: ForcedUpdateRouterImpl): ForcedUpdateRouter

    /**
     * Generates a subcomponent for ForcedUpdateDialogFragment; without it, dagger-android has no
     * injector for the fragment when it asks to be injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeForcedUpdateDialogFragment(): ForcedUpdateDialogFragment
}
