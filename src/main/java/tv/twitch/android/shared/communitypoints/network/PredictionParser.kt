/*
 * Maps the generated GraphQL answers for prediction events, the viewer's predictions, a new
 * prediction and region locks onto the app's prediction models. Each public method takes one
 * answer, and parseEvent, parseOutcome and parsePrediction do the shared work; outcomes call
 * parsePrediction for their top predictors. Anything missing a required field or carrying an
 * unknown status is dropped rather than failing, and every date string goes through the date
 * helper.
 */
package tv.twitch.android.shared.communitypoints.network

import javax.inject.Inject
import tv.twitch.android.shared.community.points.pub.models.Badge
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionColor
import tv.twitch.android.shared.community.points.pub.models.PredictionCreator
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.pub.models.PredictionResult
import tv.twitch.android.shared.community.points.pub.models.PredictionResultType
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.pub.models.UserPredictionErrorCode
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityPointsPredictionQuery
import tv.twitch.gql.GetUserPredictionsForChannelQuery
import tv.twitch.gql.MakeCommunityPointsPredictionMutation
import tv.twitch.gql.PredictionEventRegionRestrictionQuery
import tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment
import tv.twitch.gql.fragment.CommunityPointsPredictionFragment
import tv.twitch.gql.fragment.CommunityPointsPredictionOutcomeFragment
import tv.twitch.gql.type.MakePredictionErrorCode
import tv.twitch.gql.type.PredictionEventStatus
import tv.twitch.gql.type.UserPredictionEventRestriction

/**
 * Turns the predictions queries' answers into the app's prediction models.
 */
class PredictionParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * A channel's active, locked and resolved events, in that order; events whose status is not
     * known are left out.
     */
    fun parsePredictionEvent(data: CommunityPointsPredictionQuery.Data): List<PredictionEvent> {
        // No user or channel gives an empty list, not null.
        val channel = data.user?.channel ?: return emptyList()
        // Events are joined active first, then locked, then resolved. Resolved ones come through
        // paged edges, and any missing group adds nothing.
        val fragments = channel.activePredictionEvents.orEmpty().map { it.communityPointsPredictionEventFragment } +
            channel.lockedPredictionEvents.orEmpty().map { it.communityPointsPredictionEventFragment } +
            channel.resolvedPredictionEvents?.edges.orEmpty().map { it.node.communityPointsPredictionEventFragment }
        // parseEvent returns null for an unknown status, so such events vanish without breaking
        // the rest.
        return fragments.mapNotNull { parseEvent(it) }
    }

    /**
     * The prediction made, or why it was refused; errors without a match of their own read as an
     * event that is not active.
     */
    fun parseMakePredictionResult(
        data: MakeCommunityPointsPredictionMutation.Data,
        transactionId: String
    ): UserPredictionResult? {
        // No result gives null, the same answer as a prediction that could not be parsed.
        val makePrediction = data.makePrediction ?: return null
        // An error wins over any prediction in the same answer.
        makePrediction.error?.let { error ->
            return UserPredictionResult.Error(
                when (error.code) {
                    // The server's not-enough-points code becomes the default variant of that
                    // error.
                    MakePredictionErrorCode.NOT_ENOUGH_POINTS -> UserPredictionErrorCode.NOT_ENOUGH_POINTS_DEFAULT
                    MakePredictionErrorCode.MAX_POINTS_PER_EVENT -> UserPredictionErrorCode.MAX_POINTS_PER_EVENT
                    else -> UserPredictionErrorCode.EVENT_NOT_ACTIVE
                }
            )
        }
        // A missing prediction, or one parsePrediction rejects, also gives null; the transaction
        // id is the caller's.
        return makePrediction.prediction?.let { prediction ->
            parsePrediction(prediction.communityPointsPredictionFragment)?.let {
                UserPredictionResult.Success(it, transactionId)
            }
        }
    }

    fun parseUserPredictionsForChannel(data: GetUserPredictionsForChannelQuery.Data): List<Prediction> =
        data.user?.channel?.self?.recentPredictions.orEmpty().mapNotNull {
            // Recent predictions missing a required field are skipped, so the list may be shorter
            // than the answer's.
            parsePrediction(it.communityPointsPredictionFragment)
        }

    /**
     * A missing event, viewer or restriction, and any other restriction value, read as
     * NOT_BLOCKED.
     */
    fun parsePredictionEventRegionRestriction(data: PredictionEventRegionRestrictionQuery.Data): PredictionEventRegionRestriction =
        when (data.predictionEvent?.self?.restriction) {
            UserPredictionEventRestriction.REGION_LOCKED -> PredictionEventRegionRestriction.REGION_LOCKED
            UserPredictionEventRestriction.CATEGORY_REGION_LOCKED -> PredictionEventRegionRestriction.CATEGORY_REGION_LOCKED
            else -> PredictionEventRegionRestriction.NOT_BLOCKED
        }

    private fun parseEvent(event: CommunityPointsPredictionEventFragment): PredictionEvent? {
        // Status is read first, so an unknown one drops the event before anything else is parsed.
        val status = parseStatus(event.status) ?: return null
        // A missing channel gives an empty channel id, and an empty end time gives null. Outcomes
        // without their fragment are dropped, and a missing prediction window is 0 seconds.
        return PredictionEvent(
            id = event.id,
            channelId = event.channel?.id ?: "",
            createdAt = coreDateUtil.getStandardizeDateString(event.createdAt),
            createdBy = event.createdBy?.onUser?.let { PredictionCreator(it.displayName, it.id) },
            endedAt = event.endedAt.takeIf { it.isNotEmpty() }?.let { coreDateUtil.getStandardizeDateString(it) },
            outcomes = event.outcomes.orEmpty().mapNotNull { it.communityPointsPredictionOutcomeFragment?.let(::parseOutcome) },
            predictionWindowSeconds = event.predictionWindowSeconds ?: 0,
            status = status,
            title = event.title,
            winningOutcomeId = event.winningOutcome?.id
        )
    }

    /**
     * Matched by enum name against the raw value; no match is null, not a fallback status.
     */
    private fun parseStatus(status: PredictionEventStatus): PredictionStatus? =
        PredictionStatus.values().firstOrNull { it.name == status.rawValue }

    /**
     * An unknown colour becomes UNKNOWN, and top predictors the prediction parser rejects are left
     * out. The badge keeps set id and version only when present.
     */
    private fun parseOutcome(outcome: CommunityPointsPredictionOutcomeFragment): PredictionOutcome =
        PredictionOutcome(
            id = outcome.id,
            color = PredictionColor.values().firstOrNull { it.name == outcome.color.rawValue } ?: PredictionColor.UNKNOWN,
            title = outcome.title,
            totalPoints = outcome.totalPoints,
            totalUsers = outcome.totalUsers,
            topPredictors = outcome.topPredictors.mapNotNull { parsePrediction(it.communityPointsPredictionFragment) },
            badge = outcome.badge?.userBadgeFragment?.let { Badge(it.setID, it.version) }
        )

    /**
     * A prediction without a time, user, outcome or event can't be shown and is left out. A
     * result is kept only with a known type.
     */
    private fun parsePrediction(prediction: CommunityPointsPredictionFragment): Prediction? {
        // User and event are checked first. The time and outcome are checked inside the
        // constructor's arguments, where return null leaves the whole function.
        val user = prediction.user ?: return null
        val event = prediction.event ?: return null
        return Prediction(
            id = prediction.id,
            points = prediction.points,
            predictedAt = coreDateUtil.getStandardizeDateString(prediction.predictedAt ?: return null),
            result = prediction.result?.let { type ->
                PredictionResultType.values().firstOrNull { it.name == type }?.let {
                    // A known result type keeps its points won, parsed from a string and 0 when
                    // missing or not a whole number. An unknown type leaves result null but keeps
                    // the prediction.
                    PredictionResult(it, prediction.pointsWon?.toIntOrNull() ?: 0)
                }
            },
            userId = user.id,
            userName = user.displayName,
            channelId = event.channel?.id ?: "",
            outcomeId = prediction.outcome?.id ?: return null,
            eventId = event.id
        )
    }
}
