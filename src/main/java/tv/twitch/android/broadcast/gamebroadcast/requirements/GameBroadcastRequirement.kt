package tv.twitch.android.broadcast.gamebroadcast.requirements

import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityModel

/**
 * The next thing the game broadcast setup needs before the user can stream; each routes to its
 * own setup screen.
 */
sealed class GameBroadcastRequirement {
    object RequirementsUpdatePending : GameBroadcastRequirement()
    object PhoneVerificationRequired : GameBroadcastRequirement()
    object TwoFactorAuthRequired : GameBroadcastRequirement()
    data class IneligibleToStream(
        val streamIneligibilityModel: GameBroadcastStreamIneligibilityModel
    ) : GameBroadcastRequirement()
    object MissingRequiredPermissions : GameBroadcastRequirement()
    object CategorySelectionRequired : GameBroadcastRequirement()
    object StreamTipsNotSeen : GameBroadcastRequirement()
    object IngestTestNotComplete : GameBroadcastRequirement()
    data class QualitySettingsSelectionRequired(val ingestTestResult: IngestTestResult) : GameBroadcastRequirement()
    data class BroadcastConfigRequired(val ingestTestResult: IngestTestResult) : GameBroadcastRequirement()
    data class EligibleToStream(val ingestTestResult: IngestTestResult) : GameBroadcastRequirement()
}
