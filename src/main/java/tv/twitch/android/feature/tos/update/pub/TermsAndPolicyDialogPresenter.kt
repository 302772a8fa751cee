package tv.twitch.android.feature.tos.update.pub

import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * Shows the terms and policy update prompt: from the server's pending policies, or, from the
 * debug menu, for a given set without recording consent.
 */
abstract class TermsAndPolicyDialogPresenter : BasePresenter() {
    abstract fun maybeShowTermsAndPolicyPrompt()

    abstract fun showTermsAndPolicy(policySet: PolicySet, showForTest: Boolean)
}
