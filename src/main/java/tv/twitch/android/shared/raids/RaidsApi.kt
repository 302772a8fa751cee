/*
 * Wraps raid GraphQL mutations behind IRaidsApi, building each by passing a mutation and a
 * response-mapping lambda to graphQlService.singleForMutation. Join and leave drop the mapped
 * value and report only completion or failure. Create and cancel turn the response's error code
 * into a status value. The Int overloads convert ids with toString and delegate to the String
 * versions, so every request is sent with string ids.
 */
package tv.twitch.android.shared.raids

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.CancelRaidMutation
import tv.twitch.gql.CreateRaidMutation
import tv.twitch.gql.GoRaidMutation
import tv.twitch.gql.JoinRaidMutation
import tv.twitch.gql.LeaveRaidMutation
import tv.twitch.gql.type.CancelRaidErrorCode
import tv.twitch.gql.type.CreateRaidErrorCode
import tv.twitch.gql.type.CreateRaidInput

class RaidsApi @Inject constructor(
    private val graphQlService: GraphQlService
) : IRaidsApi {

    /**
     * ignoreElement discards the lambda's result, so callers see only success or an error.
     */
    override fun joinRaid(raidId: String): Completable =
        graphQlService.singleForMutation(JoinRaidMutation(raidId)) {
            // Unused
        }.ignoreElement()

    override fun leaveRaid(raidId: String): Completable =
        graphQlService.singleForMutation(LeaveRaidMutation(raidId)) {
            // Unused
        }.ignoreElement()

    override fun createRaid(sourceChannelId: Int, targetChannelId: Int) = createRaid(sourceChannelId.toString(), targetChannelId.toString())

    override fun createRaid(sourceChannelId: String, targetChannelId: String): Single<CreateRaidStatus> =
        graphQlService.singleForMutation(CreateRaidMutation(
            CreateRaidInput(sourceChannelId, targetChannelId)
        )) {
            // A missing createRaid payload gives Unknown rather than Success.
            if (it.createRaid == null) {
                CreateRaidStatus.Unknown
            } else {
                // An error code selects a failure status. With no error, Success is built, and a
                // null notices or a null flag counts as false through the == true check.
                it.createRaid?.error?.code?.let { errorCode ->
                    when (errorCode) {
                        CreateRaidErrorCode.ALREADY_RAIDING -> CreateRaidStatus.AlreadyRaiding
                        CreateRaidErrorCode.CANNOT_RAID_YOURSELF -> CreateRaidStatus.CannotRaidYourself
                        CreateRaidErrorCode.CANNOT_RAID_THIS_CHANNEL -> CreateRaidStatus.CannotRaidThisChannel
                        CreateRaidErrorCode.INVALID_CHANNEL -> CreateRaidStatus.InvalidChannel
                        CreateRaidErrorCode.TOO_MANY_VIEWERS_TO_RAID -> CreateRaidStatus.TooManyViewers
                        CreateRaidErrorCode.TARGET_OUT_OF_NETWORK -> CreateRaidStatus.OutOfNetwork
                        CreateRaidErrorCode.TARGET_DISABLED_RAIDS -> CreateRaidStatus.TargetDisabledRaids
                        CreateRaidErrorCode.TARGET_SETTINGS_DO_NOT_ALLOW -> CreateRaidStatus.TargetSettingsDoNotAllow
                        // Both unknown constants map to Unknown. The when has no else, so it must
                        // list every enum constant.
                        CreateRaidErrorCode.UNKNOWN,
                        CreateRaidErrorCode.UNKNOWN__ -> CreateRaidStatus.Unknown
                    }
                } ?: CreateRaidStatus.Success(
                    it.createRaid?.notices?.isMature == true,
                    it.createRaid?.notices?.hasRestrictedChat == true)
            }
        }

    override fun goRaid(channelId: String) =
        graphQlService.singleForMutation(GoRaidMutation(channelId)) {
            // Emits the new raid id, which is null when goRaid or its raid is missing.
            it.goRaid?.raid?.id
        }

    override fun cancelRaid(channelId: Int) =
        cancelRaid(channelId.toString())

    override fun cancelRaid(channelId: String): Single<CancelRaidStatus> =
        graphQlService.singleForMutation(CancelRaidMutation(channelId)) {
            // A null cancelRaid gives UNKNOWN, and so does any error code other than the two
            // listed. Only a payload with no error code gives SUCCESS.
            it.cancelRaid?.let { cancelRaid ->
                cancelRaid.error?.code?.let { errorCode ->
                    when(errorCode) {
                        CancelRaidErrorCode.NO_ACTIVE_RAID -> CancelRaidStatus.NO_ACTIVE_RAID
                        CancelRaidErrorCode.INVALID_CHANNEL -> CancelRaidStatus.INVALID_CHANNEL
                        else -> CancelRaidStatus.UNKNOWN
                    }
                } ?: CancelRaidStatus.SUCCESS
            } ?: CancelRaidStatus.UNKNOWN
        }
}
