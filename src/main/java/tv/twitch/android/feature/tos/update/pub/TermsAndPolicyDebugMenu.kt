package tv.twitch.android.feature.tos.update.pub

interface TermsAndPolicyDebugMenu {
    fun resetTermsAndPolicy()
}
