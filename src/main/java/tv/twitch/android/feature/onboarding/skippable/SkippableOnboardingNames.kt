package tv.twitch.android.feature.onboarding.skippable

/**
 * The names of the onboarding graph's strings: the channel the user came for (null when none)
 * and the screen name.
 */
const val ON_BOARDING_CHANNEL = "OnboardingChannel"
const val SCREEN_NAME_NAMED = "ScreenName"
