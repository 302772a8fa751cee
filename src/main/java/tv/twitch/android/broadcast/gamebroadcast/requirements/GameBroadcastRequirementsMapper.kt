/*
 * Turns the merged requirement sources into the one requirement the setup must handle next. A
 * stream key error overrides every other source, and each error type maps to its own requirement.
 * Otherwise a chain of local checks runs, and the earliest failing check wins. Every result past
 * the ingest step carries the test result of the selected server.
 */
package tv.twitch.android.broadcast.gamebroadcast.requirements

import javax.inject.Inject
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityModel
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

/**
 * Picks the first unmet requirement, in the order of the setup flow: the account's eligibility
 * (phone, two-factor authentication, other ineligibility), the permissions, a category, the stream
 * tips, a finished ingest test, the quality settings, then the broadcast info.
 */
class GameBroadcastRequirementsMapper @Inject constructor() {

    fun mapToGameBroadcastRequirement(sources: GameBroadcastMergedRequirementSources): GameBroadcastRequirement {
        val streamKeyResponse = sources.streamKeyResponse
        // A key error decides the result even when permissions, category and the rest are all in
        // place; any other response falls through to the checks below.
        if (streamKeyResponse is StreamKeyResponse.StreamKeyError) {
            return when (val errorType = streamKeyResponse.errorType) {
                StreamKeyErrorType.PhoneVerificationRequired -> GameBroadcastRequirement.PhoneVerificationRequired
                StreamKeyErrorType.TwoFactorDisabled -> GameBroadcastRequirement.TwoFactorAuthRequired
                is StreamKeyErrorType.Generic -> GameBroadcastRequirement.IneligibleToStream(
                    GameBroadcastStreamIneligibilityModel(errorType.localizedMessage, errorType.links)
                )
            }
        }
        val permissions = sources.permissions
        val ingestTestState = sources.ingestTestState
        return when {
            !permissions.microphoneGranted || !permissions.overlayGranted ->
                GameBroadcastRequirement.MissingRequiredPermissions
            !sources.hasCategory -> GameBroadcastRequirement.CategorySelectionRequired
            !sources.streamTipsSeen -> GameBroadcastRequirement.StreamTipsNotSeen
            // Past this branch the smart cast holds, so the remaining branches can read
            // ingestTestState.testResult. For example, with both permissions granted, a category
            // set, the tips seen, a server selected and neither flag set, the result is
            // EligibleToStream with that test result.
            ingestTestState !is IngestTestState.IngestTestServerSelected -> GameBroadcastRequirement.IngestTestNotComplete
            sources.needsSelectIngestTestState ->
                GameBroadcastRequirement.QualitySettingsSelectionRequired(ingestTestState.testResult)
            sources.needsBroadcastConfig -> GameBroadcastRequirement.BroadcastConfigRequired(ingestTestState.testResult)
            else -> GameBroadcastRequirement.EligibleToStream(ingestTestState.testResult)
        }
    }
}
