/*
 * Checks that the requirements mapper returns the first unmet setup step for a set of merged
 * requirement sources. Every case starts from a fully met set and breaks one or more sources. When
 * several are unmet, the expected result shows which one the mapper reports first. Steps that
 * depend on the ingest test carry its result through to the requirement.
 */
package tv.twitch.android.broadcast.gamebroadcast.requirements

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityModel
import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastRequiredPermissions
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

class GameBroadcastRequirementsMapperTest {
    private val mapper = GameBroadcastRequirementsMapper()
    /**
     * One ingest result, reused so the steps that carry it can be compared with equals.
     */
    private val result = IngestTestResult(StreamQualitySource.RECOMMENDED, IngestServerModel(serverName = "SFO"), 2500)
    /**
     * Every source is met here, so mapping it gives EligibleToStream with the result above.
     */
    private val ready = GameBroadcastMergedRequirementSources(
        streamKeyResponse = StreamKeyResponse.StreamKey("key"),
        permissions = GameBroadcastRequiredPermissions(microphoneGranted = true, overlayGranted = true),
        hasCategory = true,
        streamTipsSeen = true,
        ingestTestState = IngestTestState.IngestTestServerSelected(result),
        needsSelectIngestTestState = false,
        needsBroadcastConfig = false
    )

    private fun next(sources: GameBroadcastMergedRequirementSources) = mapper.mapToGameBroadcastRequirement(sources)

    @Test
    fun theSetupWalksThroughEachUnmetStepInOrder() {
        // Three sources are unmet at once. The stream key error is reported ahead of the missing
        // mic permission and the missing category.
        val noKey = ready.copy(
            streamKeyResponse = StreamKeyResponse.StreamKeyError(StreamKeyErrorType.PhoneVerificationRequired),
            permissions = GameBroadcastRequiredPermissions(microphoneGranted = false, overlayGranted = true),
            hasCategory = false
        )
        assertEquals(GameBroadcastRequirement.PhoneVerificationRequired, next(noKey))
        // With the key restored, the missing mic permission comes next, ahead of the still-missing
        // category.
        val noPermissions = noKey.copy(streamKeyResponse = ready.streamKeyResponse)
        assertEquals(GameBroadcastRequirement.MissingRequiredPermissions, next(noPermissions))
        assertEquals(GameBroadcastRequirement.CategorySelectionRequired, next(noPermissions.copy(permissions = ready.permissions)))
        // Each of the following cases breaks exactly one source of the ready set.
        assertEquals(GameBroadcastRequirement.StreamTipsNotSeen, next(ready.copy(streamTipsSeen = false)))
        assertEquals(GameBroadcastRequirement.IngestTestNotComplete, next(ready.copy(ingestTestState = IngestTestState.IngestTestInProgress)))
        // The quality selection and broadcast config steps both carry the ingest result they were
        // built from.
        assertEquals(GameBroadcastRequirement.QualitySettingsSelectionRequired(result), next(ready.copy(needsSelectIngestTestState = true)))
        assertEquals(GameBroadcastRequirement.BroadcastConfigRequired(result), next(ready.copy(needsBroadcastConfig = true)))
        assertEquals(GameBroadcastRequirement.EligibleToStream(result), next(ready))
    }

    @Test
    fun anAccountThatMayNotStreamGetsTheServersReasonAndLinks() {
        // A generic key error with a code, a message and links. The escaped dollar sign keeps the
        // literal "$1" in the message.
        val error = StreamKeyErrorType.Generic("banned", "You may not stream. Visit \$1", listOf("https://help.example"))
        // The ineligibility model keeps the message, placeholder included, and the links
        // unchanged, but drops the error's code.
        assertEquals(
            GameBroadcastRequirement.IneligibleToStream(
                GameBroadcastStreamIneligibilityModel("You may not stream. Visit \$1", listOf("https://help.example"))
            ),
            next(ready.copy(streamKeyResponse = StreamKeyResponse.StreamKeyError(error)))
        )
    }
}
