/*
 * Tells the UI to show onboarding for a named streamer, or to close it.
 */
package tv.twitch.android.shared.community.points.core

sealed class OnboardingState {
    data class ShowOnboarding(val streamerName : String) : OnboardingState()
    object CloseOnboarding : OnboardingState()
}
