/*
 * Wraps the whisper (private message) features in GraphQL queries and mutations sent through one
 * injected GraphQlService. Each method builds a generated query or mutation object and passes it
 * with a transformer lambda that turns the response data into an app model, returning an Rx
 * Single, or a Completable through ignoreElement. Thread and message parsing is handed to
 * WhispersParser, while the permission and send-error enums are mapped by two private extension
 * functions. No state is kept between calls beyond the two injected collaborators, so the methods
 * can be called in any order.
 */
package tv.twitch.android.feature.social

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.WhispersSettingsModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.retrofit.EmptyContentResponse
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.model.SendWhisperError
import tv.twitch.android.provider.social.model.SendWhisperResponse
import tv.twitch.android.provider.social.model.WhisperPermissionsResponse
import tv.twitch.android.util.RandomUtil
import tv.twitch.gql.RemoveWhisperThreadWhitelistMutation
import tv.twitch.gql.SendWhisperMutation
import tv.twitch.gql.UpdateWhisperSettingsMutation
import tv.twitch.gql.UpdateWhisperThreadMutation
import tv.twitch.gql.UserWhisperThreadsQuery
import tv.twitch.gql.WhisperMessageQuery
import tv.twitch.gql.WhisperPermissionsQuery
import tv.twitch.gql.WhisperSettingsGetterQuery
import tv.twitch.gql.WhisperThreadQuery
import tv.twitch.gql.type.SendWhisperErrorCode
import tv.twitch.gql.type.SendWhisperInput
import tv.twitch.gql.type.UpdateWhisperSettingsInput
import tv.twitch.gql.type.UpdateWhisperThreadInput
import tv.twitch.gql.type.WhisperPermissionType
import tv.twitch.android.provider.social.model.WhisperPermissionType as TwitchWhisperPermissionType

class WhispersApi @Inject constructor(private val gqlService: GraphQlService, private val whispersParser: WhispersParser) :
    IWhispersApi {
    /**
     * The parser yields null when the current user, the settings or the flag is missing. The query
     * is cache-first, so a cached answer may be used.
     */
    override fun getWhispersSettings(): Single<WhispersSettingsModel> =
        gqlService.singleForQuery(
            WhisperSettingsGetterQuery(),
            transformer = { data ->
                data.currentUser
                    ?.whisperSettings
                    ?.isBlockingWhispersFromStrangers
                    ?.let { isBlockingWhispersFromStrangers ->
                        WhispersSettingsModel().apply {
                            // The server's blocking-strangers flag becomes restrictWhispers, so
                            // true means whispers from strangers are blocked.
                            restrictWhispers = isBlockingWhispersFromStrangers
                        }
                    }
            })

    /**
     * Delegates to the public setWhispersSettings below, so interface callers and direct callers
     * run the same mutation.
     */
    override fun setBlockWhispersFromStrangers(blockWhispersFromStrangers: Boolean): Single<WhispersSettingsModel> =
        setWhispersSettings(blockWhispersFromStrangers)

    /**
     * targetUserId is sent as the login argument; when it is null, presentIfNotNull makes it
     * Absent and the field is left out. A missing level in either path gives null for that one
     * field instead of failing the whole response.
     */
    override fun getWhisperPermissions(
        targetUserId: String?,
        threadId: String
    ) =
        gqlService.singleForQuery(WhisperPermissionsQuery(login = Optional.presentIfNotNull(targetUserId), threadId = Optional.Present(threadId)), transformer = {
            WhisperPermissionsResponse(
                it.user?.self?.whisperPermissions?.send?.fromGql(),
                it.user?.self?.whisperPermissions?.receive?.fromGql(),
                it.whisperThread?.whitelistedUntil
            )
        })

    /**
     * The transformer returns Unit, so the Single emits Unit when the mutation succeeds and the
     * response body is never read.
     */
    override fun removeWhisperThreadWhitelist(threadId: String) =
        gqlService.singleForMutation(RemoveWhisperThreadWhitelistMutation(threadId), transformer = { })


    /**
     * The when is exhaustive over the generated enum, so a new server value added on regeneration
     * fails to compile until it gets a branch here; UNKNOWN__ is the generated fallback and maps
     * to UNKNOWN.
     */
    private fun WhisperPermissionType.fromGql() = when (this) {
        WhisperPermissionType.PERMITTED -> TwitchWhisperPermissionType.PERMITTED
        WhisperPermissionType.NOT_PERMITTED -> TwitchWhisperPermissionType.NOT_PERMITTED
        WhisperPermissionType.NOT_RESTRICTED -> TwitchWhisperPermissionType.NOT_RESTRICTED
        WhisperPermissionType.TEMPORARY -> TwitchWhisperPermissionType.TEMPORARY
        WhisperPermissionType.UNKNOWN__ -> TwitchWhisperPermissionType.UNKNOWN
    }

    /**
     * A new random value is generated on every call, so two sends of the same text to the same
     * recipient still carry different inputs.
     */
    override fun sendWhisper(recipientId: String, message: String) =
        gqlService.singleForMutation(
            SendWhisperMutation(SendWhisperInput(message, RandomUtil.generateRandomHexadecimal32Characters(), recipientId)),
            transformer = { data ->
                data.sendWhisper?.run {
                    // this.message is qualified because inside run the function parameter message
                    // would otherwise shadow the response's message field. The error code and the
                    // message id are each null on their own when absent, and a null sendWhisper
                    // makes the transformer return null.
                    SendWhisperResponse(
                        error?.code.mapErrorCode(),
                        this.message?.id
                    )
                }
            }
        )

    /**
     * isRefresh is passed as networkFirst, so only a refresh asks for the network first; the
     * fragment may be null and is still handed to the parser.
     */
    override fun getWhisperThread(threadId: String, isRefresh: Boolean) =
        gqlService.singleForQuery(WhisperThreadQuery(Optional.Present(threadId)), transformer = { whispersParser.parseWhisperThread(it.whisperThread?.whisperThreadFragment) }, networkFirst = isRefresh)

    /**
     * offset is the paging cursor: null sends Absent and asks for the first page, and limit
     * becomes numMessages.
     */
    override fun getWhisperThreadMessages(threadId: String, limit: Int, offset: String?) =
        gqlService.singleForQuery(
            WhisperMessageQuery(
                thread = Optional.Present(threadId),
                cursor = Optional.presentIfNotNull(offset),
                numMessages = Optional.Present(limit)
            ), transformer = {
                whispersParser.parseWhisperMessages(it)
            }
        )

    /**
     * Sets only lastReadMessageID and leaves the other input fields at their defaults; the archive
     * and mute methods below use the same mutation, each setting one field.
     */
    override fun markWhisperAsRead(whisperId: String, threadId: String) =
        gqlService.singleForMutation(
            UpdateWhisperThreadMutation(
                (
                    UpdateWhisperThreadInput(
                        lastReadMessageID = Optional.Present(whisperId),
                        threadID = threadId
                    )
                ),
            ),
            transformer = {
                EmptyContentResponse()
            }
        )

    /**
     * Same null-to-Absent rule as presentIfNotNull, written out; limit is a plain required
     * argument here.
     */
    override fun getUserWhisperThreads(limit: Int, offset: String?) =
        gqlService.singleForQuery(
            UserWhisperThreadsQuery(
                limit = limit,
                cursor = if (offset != null) Optional.Present(offset) else Optional.Absent,
            ), transformer = {
                whispersParser.parseUserWhisperThreads(it)
            }
        )

    /**
     * Always sends true, so this method only archives; ignoreElement drops the
     * EmptyContentResponse and reports just completion or error.
     */
    override fun archiveWhisperThread(threadId: String) =
        gqlService.singleForMutation(
            UpdateWhisperThreadMutation(
                UpdateWhisperThreadInput(
                    isArchived = Optional.Present(true),
                    threadID = threadId
                )
            ),
            transformer = {
                EmptyContentResponse()
            }
        ).ignoreElement()

    /**
     * Unlike archiving, muted is passed through, so this method both mutes and unmutes.
     */
    override fun setThreadMuted(threadId: String, muted: Boolean) =
        gqlService.singleForMutation(
            UpdateWhisperThreadMutation(
                UpdateWhisperThreadInput(
                    isMuted = Optional.Present(muted),
                    threadID = threadId
                )
            ),
            transformer = {
                EmptyContentResponse()
            }
        ).ignoreElement()

    /**
     * A null code maps to null, which callers see as a send with no error.
     */
    private fun SendWhisperErrorCode?.mapErrorCode() = when (this) {
        null -> null
        SendWhisperErrorCode.UNKNOWN__ -> SendWhisperError.UNKNOWN
        SendWhisperErrorCode.BODY_EMPTY -> SendWhisperError.BODY_EMPTY
        SendWhisperErrorCode.NOT_DELIVERED -> SendWhisperError.NOT_DELIVERED
        SendWhisperErrorCode.TARGET_BANNED -> SendWhisperError.TARGET_BANNED
        SendWhisperErrorCode.TARGET_RESTRICTED -> SendWhisperError.TARGET_RESTRICTED
        SendWhisperErrorCode.SENDER_NOT_VERIFIED -> SendWhisperError.SENDER_NOT_VERIFIED
    }

    /**
     * The model is built from the mutation's returned payload, so it holds the value the server
     * reports, not the requested one, and is null if any level is missing.
     */
    fun setWhispersSettings(blockWhispersFromStrangers: Boolean): Single<WhispersSettingsModel> = gqlService.singleForMutation(
        UpdateWhisperSettingsMutation(
            UpdateWhisperSettingsInput(
                isBlockingWhispersFromStrangers = Optional.Present(blockWhispersFromStrangers)
            )
        ),
        transformer = { data ->
            data.updateWhisperSettings?.user?.whisperSettings?.isBlockingWhispersFromStrangers?.let { isBlockingWhispersFromStrangers ->
                WhispersSettingsModel().apply {
                    restrictWhispers = isBlockingWhispersFromStrangers
                }
            }
        }
    )
}
