/*
 * Fetches a user's moderation strike status in a channel over GraphQL, maps the response into
 * model types, and sends a mutation that acknowledges a chat warning. Queries go through
 * graphQlService with transformStrikeStatusDetails as the mapper, and coreDateUtil parses timeout
 * expiry strings.
 */
package tv.twitch.android.shared.moderation.strikestatus.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.moderation.strikestatus.models.BanDetails
import tv.twitch.android.shared.moderation.strikestatus.models.Channel
import tv.twitch.android.shared.moderation.strikestatus.models.StrikeStatusDetails
import tv.twitch.android.shared.moderation.strikestatus.models.TimeoutDetails
import tv.twitch.android.shared.moderation.strikestatus.models.WarningDetails
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.AcknowledgeChatWarningMutation
import tv.twitch.gql.ChatModeratorStrikeStatusQuery
import tv.twitch.gql.type.AcknowledgeChatWarningInput

class StrikeStatusApi @Inject constructor(
	private val graphQlService: GraphQlService,
	private val coreDateUtil: CoreDateUtil
) {

	/**
	 * fetchFromNetworkOnly passes straight to the GraphQL service, and the query takes userID
	 * before channelID.
	 */
	fun getModStrikeDetails(
		channelID: String,
		userID: String,
		fetchFromNetworkOnly: Boolean
	): Single<StrikeStatusDetails> {
		return graphQlService.singleForQuery(
			ChatModeratorStrikeStatusQuery(userID, channelID),
			::transformStrikeStatusDetails,
			fetchFromNetworkOnly,
		)
	}

	fun acknowledgeWarning(
		channelID: String
	): Single<Boolean> {
		return graphQlService.singleForMutation(
			AcknowledgeChatWarningMutation(
				input = AcknowledgeChatWarningInput(channelID),
			),
			// Acknowledged successfully when the response carries no error code
			{ data -> data.acknowledgeChatWarning?.error?.code == null }
		)
	}

	/**
	 * Returns null when the response lacks a strike status or a room owner, because a Channel
	 * cannot be built without the owner; ban, warning and timeout each stay null when their block
	 * is missing.
	 */
	private fun transformStrikeStatusDetails(data: ChatModeratorStrikeStatusQuery.Data) : StrikeStatusDetails? {
		return data.chatModeratorStrikeStatus?.let { chatModeratorStrikeStatusData ->
			chatModeratorStrikeStatusData.roomOwner?.let { roomOwnerData ->
				val banDetails = chatModeratorStrikeStatusData.banDetails?.let { banDetailsData ->
					BanDetails(banDetailsData.reason)
				}
				// A missing rules list becomes an empty list, so WarningDetails always holds a
				// non-null list.
				val warningDetails = chatModeratorStrikeStatusData.warningDetails?.let { warningData ->
					WarningDetails(warningData.chatRulesCited ?: emptyList(), warningData.reason)
				}
				// expiresAt stays null when omitted; otherwise the string is parsed as an ISO 8601
				// date.
				val timeoutDetails = chatModeratorStrikeStatusData.timeoutDetails?.let { timeoutData ->
					TimeoutDetails(
						expiresAt = timeoutData.expiresAt?.let { expiresAt -> coreDateUtil.parseISO8601FormatDateString(expiresAt) },
						reason = timeoutData.reason
					)
				}
				StrikeStatusDetails(
					channel = Channel(roomOwnerData.id, roomOwnerData.login, roomOwnerData.displayName),
					ban = banDetails,
					warning = warningDetails,
					timeout = timeoutDetails
				)
			}
		}
	}
}
