package tv.twitch.android.broadcast.gamebroadcast.requirements

import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastRequiredPermissions
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

/**
 * The latest value of each source the next game broadcast requirement is decided from.
 */
data class GameBroadcastMergedRequirementSources(
    val streamKeyResponse: StreamKeyResponse,
    val permissions: GameBroadcastRequiredPermissions,
    val hasCategory: Boolean,
    val streamTipsSeen: Boolean,
    val ingestTestState: IngestTestState,
    val needsSelectIngestTestState: Boolean,
    val needsBroadcastConfig: Boolean
)
