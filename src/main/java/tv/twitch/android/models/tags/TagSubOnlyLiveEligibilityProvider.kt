package tv.twitch.android.models.tags

/**
 * Bound to the sub-only-live experiment; no caller asks it anything yet.
 */
interface TagSubOnlyLiveEligibilityProvider
