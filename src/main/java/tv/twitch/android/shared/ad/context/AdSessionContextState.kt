/*
 * Models ad session context as a sealed state hierarchy used as presenter state. Partial holds
 * inputs that may still be missing, Full holds them with only volume nullable, and SessionStarted
 * pairs a Full with an AdSessionContext, with AdActiveContext also carrying active ad format data.
 */
package tv.twitch.android.shared.ad.context

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.shared.ads.models.context.ActiveAdFormatData
import tv.twitch.android.shared.ads.models.context.AdSessionContext
import tv.twitch.android.shared.ads.models.context.AdSessionManifest

sealed class AdSessionContextState : PresenterState {
    data class Full(
        val adSessionManifest: AdSessionManifest,
        val isComScoreConsentGiven: Boolean,
        val pbypState: PbypTheatreState,
        val playerVolume: Float?
    ) : AdSessionContextState()

    /**
     * Every field has a default, so Partial() with no arguments is valid, and consent defaults to
     * false rather than null.
     */
    data class Partial(
        val adSessionManifest: AdSessionManifest? = null,
        val isComScoreConsentGiven: Boolean = false,
        val pbypState: PbypTheatreState? = null,
        val playerVolume: Float? = null
    ) : AdSessionContextState()

    sealed class SessionStarted : AdSessionContextState() {
        abstract val adSessionContext: AdSessionContext

        data class ContextAvailable(
            val fullState: Full,
            override val adSessionContext: AdSessionContext,
        ) : SessionStarted()

        data class AdActiveContext(
            val fullState: Full,
            override val adSessionContext: AdSessionContext,
            val activeAdFormatData: ActiveAdFormatData
        ) : SessionStarted()

        /**
         * Returns this as AdActiveContext, or null when the session is only ContextAvailable.
         */
        fun asActiveAdContext() = this as? AdActiveContext
    }
}
