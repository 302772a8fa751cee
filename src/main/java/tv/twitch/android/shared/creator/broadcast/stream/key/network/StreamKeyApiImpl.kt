/*
 * Produces either a stream key or a typed eligibility error as an RxJava Single. In normal use the
 * result comes from the GraphQL eligibility query; in debug mode it can come from a chosen canned
 * state instead. fetchStreamKey picks the path. The real query sends the caller's category in its
 * context and passes the response data to StreamKeyResponseMapper. In debug mode only DEFAULT
 * still runs that query; every other state answers at once without a network call.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyApi
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.DebugBroadcastEligibilityState
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyContext
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse
import tv.twitch.gql.CurrentUserBroadcastEligibilityQuery

/**
 * Keeps no state beyond the injected GraphQL service and mapper, so separate calls never affect
 * each other.
 */
class StreamKeyApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val streamKeyResponseMapper: StreamKeyResponseMapper,
) : StreamKeyApi {
    override fun fetchStreamKey(
        isDebug: Boolean,
        debugBroadcastEligibilityState: DebugBroadcastEligibilityState,
        context: StreamKeyContext,
    ): Single<StreamKeyResponse> {
        // The debug state is read only when isDebug is true; otherwise it is ignored, even if it
        // is not DEFAULT.
        return if (isDebug) {
            fetchDebugStreamKey(debugBroadcastEligibilityState, context)
        } else {
            fetchProductionStreamKey(context)
        }
    }

    private fun fetchProductionStreamKey(
        context: StreamKeyContext,
    ): Single<StreamKeyResponse> {
        // The mapper turns a missing or unknown answer into an error response instead of failing
        // the Single.
        return gqlService.singleForQuery(
            query = CurrentUserBroadcastEligibilityQuery(
                context = Optional.Present(context.toGql()),
            ),
            transformer = streamKeyResponseMapper::mapToStreamKeyResponse,
        )
    }

    private fun fetchDebugStreamKey(
        state: DebugBroadcastEligibilityState,
        context: StreamKeyContext,
    ): Single<StreamKeyResponse> {
        return when (state) {
            DebugBroadcastEligibilityState.DEFAULT -> fetchProductionStreamKey(context)
            DebugBroadcastEligibilityState.ELIGIBLE_TO_STREAM -> {
                // Builds the success with StreamKey's default value, since no real key is fetched
                // on this path.
                Single.just(StreamKeyResponse.StreamKey())
            }

            DebugBroadcastEligibilityState.UNABLE_TO_STREAM -> {
                Single.just(StreamKeyResponse.defaultEligibilityError())
            }

            DebugBroadcastEligibilityState.PHONE_VERIFICATION_REQUIRED -> {
                Single.just(StreamKeyResponse.StreamKeyError(StreamKeyErrorType.PhoneVerificationRequired))
            }

            DebugBroadcastEligibilityState.PHONE_VERIFICATION_REQUIRED_FOR_ROBLOX -> {
                // Only the listed category ids get the phone verification error
                if (context.category == "23020" || context.category == "116747788") {
                    Single.just(StreamKeyResponse.StreamKeyError(StreamKeyErrorType.PhoneVerificationRequired))
                } else {
                    Single.just(StreamKeyResponse.StreamKey())
                }
            }

            DebugBroadcastEligibilityState.TWO_FACTOR_REQUIRED -> {
                Single.just(StreamKeyResponse.StreamKeyError(StreamKeyErrorType.TwoFactorDisabled))
            }
        }
    }

    /**
     * A null category becomes Optional.Absent, so the query leaves the field out instead of
     * sending null; any non-null string is sent as present.
     */
    private fun StreamKeyContext.toGql(): tv.twitch.gql.type.StreamKeyContext {
        return tv.twitch.gql.type.StreamKeyContext(
            category = category?.let { Optional.Present(it) } ?: Optional.Absent,
        )
    }
}
