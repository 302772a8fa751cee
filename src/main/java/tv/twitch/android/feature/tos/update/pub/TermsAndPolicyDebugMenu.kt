/*
 * A lifecycle-aware debug menu whose one action is resetTermsAndPolicy.
 */
package tv.twitch.android.feature.tos.update.pub

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

interface TermsAndPolicyDebugMenu : LifecycleAware {
    fun resetTermsAndPolicy()
}
