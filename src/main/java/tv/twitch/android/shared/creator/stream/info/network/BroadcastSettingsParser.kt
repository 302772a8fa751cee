/*
 * Turns the GraphQL result of the broadcast settings update mutation into one
 * BroadcastSettingsModel that holds a separate outcome for each part of the update. parse reads
 * each part on its own, so a failure in one part never hides the result of another. When their
 * data is absent, the stream info and live-up notification parts fall back to an Unknown error,
 * while the freeform tags part stays null. Each private helper checks the error field first and
 * reads settings only when no error is present, mapping server error enums onto the app's own
 * error codes. Live-up notification settings are built by the injected CustomLiveUpModelParser.
 */
package tv.twitch.android.shared.creator.stream.info.network

import javax.inject.Inject
import tv.twitch.android.models.broadcast.BroadcastSettingsModel
import tv.twitch.android.models.broadcast.SetContentLabelsResponse
import tv.twitch.android.models.broadcast.SetFreeformTagsErrorCode
import tv.twitch.android.models.broadcast.SetFreeformTagsResponse
import tv.twitch.android.models.broadcast.UpdateBroadcastSettingsErrorCode
import tv.twitch.android.models.broadcast.UpdateBroadcastSettingsResponse
import tv.twitch.android.models.broadcast.UpdateLiveUpNotificationErrorCode
import tv.twitch.android.models.broadcast.UpdateLiveUpNotificationResponse
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.gql.UpdateBroadcastSettingsMutation
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment
import tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationErrorCode

class BroadcastSettingsParser @Inject constructor(private val customLiveUpModelParser: CustomLiveUpModelParser) {
    fun parse(data: UpdateBroadcastSettingsMutation.Data): BroadcastSettingsModel {
        // A missing mutation result or fragment becomes Error(Unknown) rather than a success, so
        // an absent response is never reported as an applied update.
        val updateBroadcastSettingsResponse: UpdateBroadcastSettingsResponse = data.updateBroadcastSettings?.updateBroadcastSettingsFragment?.let {
            parseUpdateBroadcastSettingsResponse(it)
        } ?: UpdateBroadcastSettingsResponse.Error(UpdateBroadcastSettingsErrorCode.Unknown)

        val updateLiveUpNotificationResponse: UpdateLiveUpNotificationResponse = data.updateLiveUpNotification?.updateLiveUpNotificationFragment?.let {
            parseUpdateLiveUpNotificationResponse(it)
        } ?: UpdateLiveUpNotificationResponse.Error(UpdateLiveUpNotificationErrorCode.Unknown)

        // Unlike the other parts, a missing setFreeformTags result stays null instead of becoming
        // an error.
        val freeformTagsResponse = data.setFreeformTags?.let { parseFreeformTagsResponse(it) }

        // Content labels are always reported as Success, and nothing in the mutation data is read
        // for them.
        val contentLabelsResponse = SetContentLabelsResponse.Success

        return BroadcastSettingsModel(updateBroadcastSettingsResponse, updateLiveUpNotificationResponse, freeformTagsResponse, contentLabelsResponse)
    }

    private fun parseUpdateBroadcastSettingsResponse(response: UpdateBroadcastSettingsFragment): UpdateBroadcastSettingsResponse {
        // A non-null error wins even if broadcastSettings is also present. Codes other than the
        // two listed map to Unknown.
        return if (response.error != null) {
            UpdateBroadcastSettingsResponse.Error(
                    when (response.error) {
                        tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode.STATUS_TOO_LONG -> UpdateBroadcastSettingsErrorCode.StatusTooLong
                        tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode.STATUS_USES_BANNED_WORDS -> UpdateBroadcastSettingsErrorCode.StatusUsesBannedWords
                        else -> UpdateBroadcastSettingsErrorCode.Unknown
                    }
            )
        } else {
            // Absent settings, title or game fall back to empty strings, so this branch still
            // returns Success rather than an error.
            val title = response.broadcastSettings?.title ?: ""
            val game = response.broadcastSettings?.game?.name ?: ""
            UpdateBroadcastSettingsResponse.Success(status = title, category = game)
        }
    }

    private fun parseUpdateLiveUpNotificationResponse(response: UpdateLiveUpNotificationFragment): UpdateLiveUpNotificationResponse {
        // An error object without a code does not count as a failure. Parsing then falls through
        // to the settings check below.
        if (response.error?.code != null) {
            return UpdateLiveUpNotificationResponse.Error(
                    when (response.error?.code) {
                        UpdateLiveUpNotificationValidationErrorCode.USER_NOT_FOUND -> UpdateLiveUpNotificationErrorCode.UserNotFound
                        UpdateLiveUpNotificationValidationErrorCode.TOO_LONG -> UpdateLiveUpNotificationErrorCode.NotificationTooLong
                        UpdateLiveUpNotificationValidationErrorCode.FAILED_AUTOMOD -> UpdateLiveUpNotificationErrorCode.AutomodCheckFailed
                        else -> UpdateLiveUpNotificationErrorCode.Unknown
                    }
            )
        }

        // create updated model
        val updatedModel = response.broadcastSettings?.liveUpNotificationInfo?.liveUpNotificationFragment?.let {
            // Error(Unknown) also results when the fragment is missing, or when the parser returns
            // null because isDefault is absent.
            customLiveUpModelParser.parseCustomLiveUpModel(it)
        } ?: return UpdateLiveUpNotificationResponse.Error(UpdateLiveUpNotificationErrorCode.Unknown) // if we don't know what the resulting state is, treat as unknown error

        return UpdateLiveUpNotificationResponse.Success(updatedModel)
    }

    private fun parseFreeformTagsResponse(response: UpdateBroadcastSettingsMutation.SetFreeformTags): SetFreeformTagsResponse {
        val error = response.error
        return if (error == null) {
            // Missing content, user or tag list gives Success with an empty list, the same as a
            // reply with no tags.
            val parsedTags = response.content?.onUser?.freeformTags?.map { FreeformTag(it.name) } ?: emptyList()
            SetFreeformTagsResponse.Success(tags = parsedTags)
        } else {
            // A non-null error always yields Error, even if content also carries tags.
            val errorCode = error.code.convertFreeformTagErrorCodes()
            // Null entries in the failed names are dropped, and a missing list becomes empty.
            val failedTags = error.failedFreeformTagNames?.filterNotNull()?.map { FreeformTag(it) } ?: emptyList()
            SetFreeformTagsResponse.Error(code = errorCode, failedFreeformTags = failedTags)
        }
    }

    /**
     * The when has no else branch, so any new value in the server enum needs its own branch here
     * before this compiles.
     */
    private fun tv.twitch.gql.type.SetFreeformTagsErrorCode.convertFreeformTagErrorCodes(): SetFreeformTagsErrorCode {
        return when (this) {
            // FAILED_PRECONDITION is reported as an automod rejection and RESOURCE_EXHAUSTED as
            // rate limiting.
            tv.twitch.gql.type.SetFreeformTagsErrorCode.FAILED_PRECONDITION -> SetFreeformTagsErrorCode.AutomodCheckFailed
            tv.twitch.gql.type.SetFreeformTagsErrorCode.FORBIDDEN -> SetFreeformTagsErrorCode.Forbidden
            tv.twitch.gql.type.SetFreeformTagsErrorCode.INTERNAL_ERROR -> SetFreeformTagsErrorCode.InternalError
            tv.twitch.gql.type.SetFreeformTagsErrorCode.INVALID_REQUEST -> SetFreeformTagsErrorCode.InvalidRequest
            tv.twitch.gql.type.SetFreeformTagsErrorCode.RESOURCE_EXHAUSTED -> SetFreeformTagsErrorCode.RateLimitExceeded
            tv.twitch.gql.type.SetFreeformTagsErrorCode.UNAUTHENTICATED -> SetFreeformTagsErrorCode.Unauthenticated
            tv.twitch.gql.type.SetFreeformTagsErrorCode.UNKNOWN__ -> SetFreeformTagsErrorCode.Unknown
        }
    }
}
