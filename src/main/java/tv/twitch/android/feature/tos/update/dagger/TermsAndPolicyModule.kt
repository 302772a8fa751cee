/*
 * Binds each public terms and policy interface to its implementation, so injecting the API, the
 * dialog presenter or the debug menu yields the matching Impl class.
 */
package tv.twitch.android.feature.tos.update.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.feature.tos.update.TermsAndPolicyDebugMenuImpl
import tv.twitch.android.feature.tos.update.TermsAndPolicyDialogPresenterImpl
import tv.twitch.android.feature.tos.update.network.PolicyUpdateApiImpl
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDebugMenu
import tv.twitch.android.feature.tos.update.pub.TermsAndPolicyDialogPresenter
import tv.twitch.android.feature.tos.update.pub.api.PolicyUpdateApi

/**
 * The terms and policy prompt's bindings, for an activity's component (the presenter shows its
 * dialog on the activity).
 */
@Module
internal abstract class TermsAndPolicyModule {
    @Binds
    abstract fun bindPolicyUpdateApi(impl: PolicyUpdateApiImpl): PolicyUpdateApi

    @Binds
    abstract fun bindTermsAndPolicyDialogPresenter(impl: TermsAndPolicyDialogPresenterImpl): TermsAndPolicyDialogPresenter

    @Binds
    abstract fun bindTermsAndPolicyDebugMenu(impl: TermsAndPolicyDebugMenuImpl): TermsAndPolicyDebugMenu
}
