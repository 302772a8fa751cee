package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.models.tags.TagSubOnlyLiveEligibilityProvider

/**
 * Bound as the tags' sub-only-live eligibility provider; no caller asks it anything yet.
 */
class SubOnlyLiveExperiment @Inject constructor() : TagSubOnlyLiveEligibilityProvider
