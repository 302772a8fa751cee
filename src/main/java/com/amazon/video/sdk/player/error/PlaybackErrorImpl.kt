/*
 * Turns a player-side MediaErrorCode into the values a PlaybackError exposes: a numeric error
 * code, an error domain, description and message string resource IDs with their localized text,
 * and an error type. The companion keeps one type table and one number table per source enum and
 * merges each kind into an ImmutableMap keyed by MediaErrorCode. Construction looks the incoming
 * code up in both merged maps, feeds the resulting number to the per-instance info map for domain
 * and resources, then resolves those resources through the Context. A null code stands for
 * StandardErrorCode.PLAYBACK_RENDERER_ERROR both here and in isErrorCodeFatal.
 */
package com.amazon.video.sdk.player.error

import android.content.Context
import com.amazon.avod.media.download.error.DownloadErrorCode
import com.amazon.avod.media.download.error.DownloadExecutionErrorCode
import com.amazon.avod.media.error.DrmErrorCode
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.error.ServiceErrorCode
import com.amazon.avod.media.error.StandardErrorCode
import com.amazon.avod.util.Preconditions2
import com.amazon.video.player.R
import com.amazon.video.sdk.player.playlist.PlaylistFeatureImpl
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableMap

/** Wrapper class for playback errors, handles extracting right resource bundle. */
internal class PlaybackErrorImpl
/** Build PlaybackError from MediaErrorCode and android Context.  */(
    code: MediaErrorCode?,
    context: Context,
) : PlaybackError {
    /** Maps player error codes to their error domain, description resource ID and message resource ID.  */
    private val errorCodeToErrorCodeInfoMap = hashMapOf(
        // ERROR CATEGORY - Network
        1001 to Triple(
            ErrorDomain.Network,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_1001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_1001,
        ),
        1002 to Triple(
            ErrorDomain.Network,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_1002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_1002,
        ),
        1003 to Triple(
            ErrorDomain.Network,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_1002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_1002,
        ),
        1004 to Triple(
            ErrorDomain.Network,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_1002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_1002,
        ),
        // ERROR CATEGORY - Content Protection
        3001 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3002 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3002,
        ),
        3003 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3003,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3003,
        ),
        3004 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3005 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3006 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3007 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3008 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3009 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3010 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3011 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3012 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3013 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3014 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3015 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3016 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3017 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3018 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3019 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3020 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3021 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3022 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3023 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3024 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3025 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3026 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3027 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3028 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3029 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3030 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3031 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3032 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3033 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3034 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3035 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3036 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3037 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3038 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3039 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3040 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3041 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3042 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3043 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3044 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3045 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3046 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3047 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3048 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3049 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3001,
        ),
        3050 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3002,
        ),
        3051 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3002,
        ),
        3052 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3002,
        ),
        3053 to Triple(
            ErrorDomain.ContentProtection,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_3002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_3002,
        ),
        // ERROR CATEGORY - System
        4001 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4001,
        ),
        4002 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4002,
        ),
        4003 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4003,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4003,
        ),
        4006 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4006,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4006,
        ),
        4007 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4007,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4007,
        ),
        4008 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4009 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4010 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4011 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4012 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4013 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4014 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4008,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4008,
        ),
        4015 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4001,
        ),
        4016 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4001,
        ),
        4017 to Triple(
            ErrorDomain.System,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_4001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_4001,
        ),
        // ERROR CATEGORY - Generic
        5001 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5002 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5003 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5003,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5003,
        ),
        5004 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5004,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5004,
        ),
        5005 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5005,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5005,
        ),
        5006 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5006,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5006,
        ),
        5007 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5008 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5009 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5010 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5011 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5012 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5013 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5014 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5015 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5016 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5017 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5018 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5019 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5020 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5021 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5022 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5023 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5024 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5025 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5026 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5027 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5028 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5029 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5030 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5031 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5032 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5001,
        ),
        5033 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5034 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5035 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5036 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5037 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5038 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5039 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5040 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5041 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5042 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5043 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5044 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5045 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5046 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5047 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5048 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        5049 to Triple(
            ErrorDomain.Generic,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_5002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_5002,
        ),
        // ERROR CATEGORY - Playlist
        6001 to Triple(
            ErrorDomain.Playlist,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_6001,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_6001,
        ),
        6002 to Triple(
            ErrorDomain.Playlist,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_6002,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_6002,
        ),
        6003 to Triple(
            ErrorDomain.Playlist,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_6003,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_6003,
        ),
        6004 to Triple(
            ErrorDomain.Playlist,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_DESCRIPTION_6004,
            R.string.AV_MOBILE_ANDROID_PLAYER_ERROR_MESSAGE_6004,
        ),
    )

    /** Player error code mapped from the MediaErrorCode.  */
    public override val errorCode: Int

    /** Player error domain which contains error codes  */
    public override val errorDomain: ErrorDomain

    /** Error description resource ID  */
    public override val errorDescription: Int

    /** Error message resource ID  */
    public override val errorMessage: Int

    /** The category of the specified error.  */
    public val errorType: ErrorType

    /** Localized text for the error description resource ID.  */
    private val errorDescriptionText: String

    /** Localized text for the error message resource ID.  */
    private val errorMessageText: String

    // Kotlin runs property initializers and init blocks in declaration order, so
    // errorCodeToErrorCodeInfoMap, declared above, is already filled when this block runs; moving
    // that map below this block would leave it unset when getErrorCodeInfo reads it. Every val
    // declared without an initializer is assigned exactly once here. Construction can fail at
    // three points: the checkArgument on the next lines and the one in getErrorCodeInfo throw
    // IllegalArgumentException, and Context.getString throws Resources.NotFoundException for an ID
    // the app's resources lack.
    init {
        // A null code is replaced with StandardErrorCode.PLAYBACK_RENDERER_ERROR before any
        // lookup, so constructing with null yields error code 5027, domain Generic, the 5001
        // description and message resources, and error type PlayerError. The same private helper
        // is used by isErrorCodeFatal, so the two never disagree about null. Any non-null code
        // passes through unchanged, including codes of MediaErrorCode types that were never merged
        // into the tables; the next line rejects those.
        val mediaErrorCode = getMediaErrorCode(code)
        // Rejects codes that none of the six merged type tables contain, throwing
        // IllegalArgumentException with no message. This is the same containsKey test that
        // isErrorCodeFatal performs after the same null substitution, so a code for which
        // isErrorCodeFatal returns true gets past this check. Passing here is not the only
        // condition, though: getErrorCodeInfo still rejects a code whose number has no entry in
        // the info map.
        Preconditions.checkArgument(errorToErrorTypeMap.containsKey(mediaErrorCode))
        // Derives the public number from the merged number map. Example:
        // DrmErrorCode.DRM_FIELD_PROVISIONING_FAILURE becomes 3004 and StandardErrorCode.CDN_ERROR
        // becomes 1002. If a code passed the type check but has no number entry, 5001 is used,
        // whose info entry is domain Generic with the 5001 description and message. Different
        // source codes can share a number: StandardErrorCode.DISK_FULL and
        // DownloadErrorCode.DISK_FULL both become 4008, so the number alone does not identify
        // which enum constant was passed in.
        errorCode = mediaErrorCodeToErrorCodeMap[mediaErrorCode] ?: 5001
        // The number, not the MediaErrorCode, selects the domain and string resources.
        // getErrorCodeInfo throws IllegalArgumentException when the number has no entry; the info
        // map's keys are 1001–1004, 3001–3053, 4001–4003, 4006–4017, 5001–5049 and 6001–6004, so a
        // number such as 4004, or a playlist code whose number lies outside 6001–6004, fails here
        // even after passing the type check above.
        val errorCodeInfo = getErrorCodeInfo(errorCode)
        // Because the domain comes from the number, it can differ from the family of the source
        // enum: DrmErrorCode.SYSTEM_CLOCK_ERROR maps to 4001 and reports System,
        // DrmErrorCode.MISSING_OFFLINE_KEY_ID maps to 5049 and reports Generic, and
        // StandardErrorCode.LOW_MEMORY_ERROR maps to 3053 and reports ContentProtection. The info
        // map groups domains by thousands: 1xxx Network, 3xxx ContentProtection, 4xxx System, 5xxx
        // Generic, 6xxx Playlist.
        errorDomain = errorCodeInfo.first
        // Holds a resource ID, not text. Many numbers reuse another number's resources: 1003 and
        // 1004 use the 1002 pair, 3004–3049 the 3001 pair, 3050–3053 the 3002 pair, 4009–4014 the
        // 4008 pair, 4015–4017 the 4001 pair, 5007–5032 the 5001 pair and 5033–5049 the 5002 pair.
        // So codes 3004 and 3046 show the same description while still reporting distinct
        // errorCode values.
        errorDescription = errorCodeInfo.second
        // Each info entry names the description and message resources of the same number, so the
        // two IDs always arrive as a matched pair and share whatever reuse the description has.
        // When adding a number, put both IDs of one pair into its Triple in the order domain,
        // description, message; this line reads only the third slot, so a swapped entry would show
        // the description as the message.
        errorMessage = errorCodeInfo.third
        // The error type comes from the MediaErrorCode type tables, independently of the number
        // and domain. StandardErrorCode.NETWORK_ERROR reports domain Network via 1004 and type
        // ContentError, while StandardErrorCode.DATA_CONNECTION_UNAVAILABLE reports Network via
        // 1003 and type PlayerError. Likewise DrmErrorCode.DRM_SCHEME_NOT_SUPPORTED is
        // ContentError and DRM_FRAMEWORK_BUSY is PlayerError, though both report ContentProtection
        // with the 3001 texts. Every playlist code gets PlaylistError.
        errorType = errorToErrorTypeMap[mediaErrorCode] ?: ErrorType.PlayerError
        // Resolves the description text once, using the Context's resources as configured at
        // construction; a later locale or configuration change does not update it. The Context is
        // a plain constructor parameter, not a property, and is referenced only inside this block,
        // so the instance keeps the two strings but holds no reference to the Context afterwards.
        errorDescriptionText = context.getString(errorDescription)
        // The message text is resolved the same way. Both strings are private and read only by
        // toString, while the interface properties errorDescription and errorMessage expose just
        // the resource IDs. Resolving eagerly means a resource ID missing from the app's strings
        // fails construction with Resources.NotFoundException rather than failing later, when the
        // error is printed.
        errorMessageText = context.getString(errorMessage)
    }

    /** Get ErrorCodeInfo: used at init.  */
    private fun getErrorCodeInfo(errorCode: Int): Triple<ErrorDomain, Int, Int> {
        // Guava's checkArgument throws IllegalArgumentException without a message when the number
        // is not a key, so a failed lookup surfaces during construction instead of as a null
        // Triple. The function is private and init is its only caller; the number it receives is
        // either the value from the merged number map or the 5001 fallback, and both the 5001 key
        // and every number in the non-playlist tables are keys of the info map.
        Preconditions.checkArgument(errorCodeToErrorCodeInfoMap.containsKey(errorCode))
        // After the check the key is present and every value in the map is a non-null Triple, so
        // the !! does not throw. The Triple's order is domain, description resource, message
        // resource, which is the order init unpacks with first, second and third; reordering the
        // slots in any entry would change which text each property reports.
        return errorCodeToErrorCodeInfoMap[errorCode]!!
    }

    // Builds a diagnostic string from the number, the domain and the two texts resolved at
    // construction, so it needs no Context and returns identical text on every call. For a null
    // input it reads PlaybackError(errorCode=5027, errorDomain= followed by the Generic domain's
    // string form, then the 5001 description and message inside single quotes. errorType and the
    // resource IDs are left out, and since the texts are localized the output varies with the
    // locale in effect when the error was built.
    override fun toString(): String = "PlaybackError(" +
            "errorCode=$errorCode, " +
            "errorDomain=$errorDomain, " +
            "errorDescriptionText='$errorDescriptionText', " +
            "errorMessageText='$errorMessageText')"

    // Holds the lookup tables shared by all instances. They are initialized once, in declaration
    // order, when the class is first initialized, which is why the per-enum tables sit above the
    // two merged ImmutableMaps that read them; an exception from building any table surfaces as
    // ExceptionInInitializerError on first use of the class. Each non-playlist table is passed
    // with its enum class to Preconditions2.checkFullKeyMapping and its return value is stored.
    // Each enum's type and number tables list the same keys; a code added only to the type table
    // would be accepted but get 5001.
    companion object {
        // for Download
        /** Maps from download-execution errors to error types.  */
        private val downloadExecutionErrorCodeToErrorTypeMap: HashMap<DownloadExecutionErrorCode, ErrorType> = Preconditions2.checkFullKeyMapping(
            DownloadExecutionErrorCode::class.java,
            hashMapOf(
                DownloadExecutionErrorCode.BAD_DRM_RECORD to ErrorType.ContentError,
                DownloadExecutionErrorCode.MISSING_ASSET_ID to ErrorType.ContentError,
                DownloadExecutionErrorCode.MISSING_DASH_METADATA to ErrorType.ContentError,
                DownloadExecutionErrorCode.MISSING_DRM_RECORD to ErrorType.ContentError,
                DownloadExecutionErrorCode.NOT_READY_TO_WATCH to ErrorType.ContentError,
            ),
        )
        /**
         * Gives each download-execution code its own number, 5007 through 5011 in listed order;
         * MISSING_DASH_METADATA, for example, becomes 5009. Through the info map all five land in
         * domain Generic with the 5001 description and message, so users see one text for all of
         * them while errorCode still tells them apart. Their type, from the table above, is
         * ContentError for all five.
         */
        private val downloadExecutionErrorCodeToErrorCodeMap: HashMap<DownloadExecutionErrorCode, Int> = Preconditions2.checkFullKeyMapping(
            DownloadExecutionErrorCode::class.java,
            hashMapOf(
                DownloadExecutionErrorCode.BAD_DRM_RECORD to 5007,
                DownloadExecutionErrorCode.MISSING_ASSET_ID to 5008,
                DownloadExecutionErrorCode.MISSING_DASH_METADATA to 5009,
                DownloadExecutionErrorCode.MISSING_DRM_RECORD to 5010,
                DownloadExecutionErrorCode.NOT_READY_TO_WATCH to 5011,
            ),
        )
        /**
         * Classifies all seven download codes as PlayerError, including marketplace change and
         * missing entitlements, so for these codes errorType carries no distinction and only
         * errorCode separates them. The type is independent of the domain picked by number:
         * DISK_FULL is PlayerError yet reports System via 4008, and AV_MARKETPLACE_CHANGE is
         * PlayerError yet reports Generic via 5033.
         */
        private val downloadErrorCodeToErrorTypeMap: HashMap<DownloadErrorCode, ErrorType> = Preconditions2.checkFullKeyMapping(
            DownloadErrorCode::class.java,
            hashMapOf(
                DownloadErrorCode.AV_MARKETPLACE_CHANGE to ErrorType.PlayerError,
                DownloadErrorCode.DISK_FULL to ErrorType.PlayerError,
                DownloadErrorCode.EXTERNAL_DISK_FULL to ErrorType.PlayerError,
                DownloadErrorCode.EXTERNAL_STORAGE_NOT_WRITABLE to ErrorType.PlayerError,
                DownloadErrorCode.INTERNAL_DISK_FULL to ErrorType.PlayerError,
                DownloadErrorCode.INTERNAL_STORAGE_NOT_WRITABLE to ErrorType.PlayerError,
                DownloadErrorCode.NO_SERVER_ENTITLEMENTS to ErrorType.PlayerError,
            ),
        )
        /**
         * Download codes split across two domains by number. The disk and storage codes take
         * 4008–4012, which resolve to domain System with the 4008 description and message;
         * AV_MARKETPLACE_CHANGE (5033) and NO_SERVER_ENTITLEMENTS (5034) resolve to Generic with
         * the 5002 pair. DISK_FULL here and StandardErrorCode.DISK_FULL share 4008, so both
         * produce identical errorCode, domain and texts, though their error types also match as
         * PlayerError.
         */
        private val downloadErrorCodeToErrorCodeMap: HashMap<DownloadErrorCode, Int> = Preconditions2.checkFullKeyMapping(
            DownloadErrorCode::class.java,
            hashMapOf(
                DownloadErrorCode.AV_MARKETPLACE_CHANGE to 5033,
                DownloadErrorCode.DISK_FULL to 4008,
                DownloadErrorCode.EXTERNAL_DISK_FULL to 4009,
                DownloadErrorCode.EXTERNAL_STORAGE_NOT_WRITABLE to 4010,
                DownloadErrorCode.INTERNAL_DISK_FULL to 4011,
                DownloadErrorCode.INTERNAL_STORAGE_NOT_WRITABLE to 4012,
                DownloadErrorCode.NO_SERVER_ENTITLEMENTS to 5034,
            ),
        )

        /** Maps from service errors to error types.  */
        private val serviceErrorCodeToErrorTypeMap: HashMap<ServiceErrorCode, ErrorType> = Preconditions2.checkFullKeyMapping(
            ServiceErrorCode::class.java,
            hashMapOf(
                ServiceErrorCode.CONCURRENCY_OFFLINE_ERROR to ErrorType.ContentError,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED to ErrorType.ContentError,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_NON_TVOD to ErrorType.ContentError,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_PURCHASE to ErrorType.ContentError,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_RENTAL to ErrorType.ContentError,
                ServiceErrorCode.GAME_BLACKOUT to ErrorType.ContentError,
                ServiceErrorCode.HTTP_PROXY_ERROR to ErrorType.ContentError,
                ServiceErrorCode.INVALID_GEO_IP to ErrorType.PlayerError,
                ServiceErrorCode.LOWER_TIER_CONCURRENCY_LIMIT to ErrorType.PlayerError,
                ServiceErrorCode.LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED to ErrorType.PlayerError,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS to ErrorType.ContentError,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_PRIME to ErrorType.ContentError,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_PURCHASE to ErrorType.ContentError,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_RENTAL to ErrorType.ContentError,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_SUBSCRIPTION to ErrorType.ContentError,
                ServiceErrorCode.NO_AVAILABLE_ONLINE_STREAMS to ErrorType.ContentError,
                ServiceErrorCode.SERVICE_ERROR to ErrorType.ContentError,
                ServiceErrorCode.TEMPORARILY_UNAVAILABLE to ErrorType.ContentError,
                ServiceErrorCode.URL_ERROR to ErrorType.ContentError,
                ServiceErrorCode.MISSING_PLAYBACK_ENVELOPE to ErrorType.ContentError,
                ServiceErrorCode.EXPIRED_PLAYBACK_ENVELOPE to ErrorType.ContentError,
                ServiceErrorCode.INVALID_PLAYBACK_ENVELOPE to ErrorType.ContentError,
            ),
        )
        /**
         * Most service codes land in the 5000s and domain Generic. Worked cases: URL_ERROR gives
         * 5013 and shows the 5001 pair; INVALID_GEO_IP gives 5006, one of the few numbers with its
         * own description and message; HTTP_PROXY_ERROR gives 4006 and so reports domain System
         * with the 4006 pair, although its type above is ContentError. The three playback envelope
         * codes take 5015–5017 and the five download-rights codes 5042–5046, all showing shared
         * pairs.
         */
        private val serviceErrorCodeToErrorCodeMap: HashMap<ServiceErrorCode, Int> = Preconditions2.checkFullKeyMapping(
            ServiceErrorCode::class.java,
            hashMapOf(
                ServiceErrorCode.CONCURRENCY_OFFLINE_ERROR to 5012,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED to 5035,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_NON_TVOD to 5036,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_PURCHASE to 5037,
                ServiceErrorCode.DOWNLOAD_NOT_OWNED_RENTAL to 5038,
                ServiceErrorCode.GAME_BLACKOUT to 5039,
                ServiceErrorCode.HTTP_PROXY_ERROR to 4006,
                ServiceErrorCode.INVALID_GEO_IP to 5006,
                ServiceErrorCode.LOWER_TIER_CONCURRENCY_LIMIT to 5040,
                ServiceErrorCode.LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED to 5041,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS to 5042,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_PRIME to 5043,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_PURCHASE to 5044,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_RENTAL to 5045,
                ServiceErrorCode.NO_AVAILABLE_DOWNLOAD_RIGHTS_SUBSCRIPTION to 5046,
                ServiceErrorCode.NO_AVAILABLE_ONLINE_STREAMS to 5047,
                ServiceErrorCode.SERVICE_ERROR to 5014,
                ServiceErrorCode.TEMPORARILY_UNAVAILABLE to 5048,
                ServiceErrorCode.URL_ERROR to 5013,
                ServiceErrorCode.MISSING_PLAYBACK_ENVELOPE to 5015,
                ServiceErrorCode.EXPIRED_PLAYBACK_ENVELOPE to 5016,
                ServiceErrorCode.INVALID_PLAYBACK_ENVELOPE to 5017,
            ),
        )

        /** Maps from drm errors to error types.  */
        private val drmErrorCodeToErrorTypeMap: HashMap<DrmErrorCode, ErrorType> = Preconditions2.checkFullKeyMapping(
            DrmErrorCode::class.java,
            hashMapOf(
                DrmErrorCode.DRM_AUTO_RESET to ErrorType.PlayerError,
                DrmErrorCode.DRM_FIELD_PROVISIONING_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.DRM_FRAMEWORK_BUSY to ErrorType.PlayerError,
                DrmErrorCode.DRM_SCHEME_NOT_SUPPORTED to ErrorType.ContentError,
                DrmErrorCode.DRM_SYSTEM_NEEDS_RESET to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_DELETE_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_ERROR to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED_LICENSE_CLOCK to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED_PLAYBACK_CLOCK to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL_LICENSE_CLOCK to ErrorType.ContentError,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL_PLAYBACK_CLOCK to ErrorType.ContentError,
                DrmErrorCode.LICENSE_GENERATE_CHALLENGE_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_GET_RIGHTS_NULL to ErrorType.ContentError,
                DrmErrorCode.LICENSE_INVALID_HEADER to ErrorType.ContentError,
                DrmErrorCode.LICENSE_INVALID_KEY_COUNT to ErrorType.ContentError,
                DrmErrorCode.LICENSE_INVALID_TYPE to ErrorType.ContentError,
                DrmErrorCode.LICENSE_MALFORMED_RIGHTS_MAP to ErrorType.ContentError,
                DrmErrorCode.LICENSE_MISMATCH_IN_SERVER_RESPONSE to ErrorType.ContentError,
                DrmErrorCode.LICENSE_MISSING_USER_ID to ErrorType.ContentError,
                DrmErrorCode.LICENSE_OFFER_UNAVAILABLE to ErrorType.ContentError,
                DrmErrorCode.LICENSE_OPEN_SESSION_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_PARSING_FAILURE to ErrorType.ContentError,
                DrmErrorCode.LICENSE_PLAYBACK_NOT_ALLOWED to ErrorType.ContentError,
                DrmErrorCode.LICENSE_PROCESS_RESPONSE_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_PROCESS_RESPONSE_TIMEOUT to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_QUERY_RIGHTS_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_DEGRADED to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_DENIED to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_ERROR to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_MALFORMED_RESPONSE to ErrorType.PlayerError,
                DrmErrorCode.LICENSE_SERVICE_CALL_STREAMING_NOT_OWNED to ErrorType.PlayerError,
                DrmErrorCode.MISSING_OFFLINE_KEY_ID to ErrorType.ContentError,
                DrmErrorCode.NO_LICENSE_AVAILABLE to ErrorType.ContentError,
                DrmErrorCode.OFFLINE_LICENSE_MISSING to ErrorType.ContentError,
                DrmErrorCode.ONLINE_LICENSE_MISSING to ErrorType.ContentError,
                DrmErrorCode.PLAYREADY_CIPHERNOTINITIALIZED to ErrorType.PlayerError,
                DrmErrorCode.PLAYREADY_DRMNOTINIT to ErrorType.ContentError,
                DrmErrorCode.PLAYREADY_HDCPFAIL to ErrorType.PlayerError,
                DrmErrorCode.PLAYREADY_INVALIDARG to ErrorType.PlayerError,
                DrmErrorCode.PLAYREADY_LICENSENOTFOUND to ErrorType.ContentError,
                DrmErrorCode.SOFTWARE_PLAYREADY_INIT_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_ALLOCATION_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_OVERFLOW to ErrorType.PlayerError,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_LIB_TIMEOUT to ErrorType.PlayerError,
                DrmErrorCode.SOFTWARE_PLAYREADY_SESSION_CREATE_FAILURE to ErrorType.PlayerError,
                DrmErrorCode.SYSTEM_CLOCK_ERROR to ErrorType.PlayerError,
                DrmErrorCode.UNKNOWN_PLAYREADY_ERROR to ErrorType.PlayerError,
            ),
        )
        /**
         * Most DRM codes map into 3001–3046 and report domain ContentProtection; apart from 3002
         * and 3003, those numbers show the 3001 pair. LICENSE_MISMATCH_IN_SERVER_RESPONSE (3002)
         * and PLAYREADY_HDCPFAIL (3003) get their own texts, PLAYREADY_DRMNOTINIT (3050) and
         * SOFTWARE_PLAYREADY_INIT_FAILURE (3051) show the 3002 pair, SYSTEM_CLOCK_ERROR (4001)
         * reports System, and MISSING_OFFLINE_KEY_ID (5049) reports Generic with the 5002 pair.
         * Numbers 3047–3049 belong to the standard decryption codes instead.
         */
        private val drmErrorCodeToErrorCodeMap: HashMap<DrmErrorCode, Int> = Preconditions2.checkFullKeyMapping(
            DrmErrorCode::class.java,
            hashMapOf(
                DrmErrorCode.DRM_AUTO_RESET to 3001,
                DrmErrorCode.DRM_FIELD_PROVISIONING_FAILURE to 3004,
                DrmErrorCode.DRM_FRAMEWORK_BUSY to 3005,
                DrmErrorCode.DRM_SCHEME_NOT_SUPPORTED to 3006,
                DrmErrorCode.DRM_SYSTEM_NEEDS_RESET to 3007,
                DrmErrorCode.LICENSE_DELETE_FAILURE to 3008,
                DrmErrorCode.LICENSE_ERROR to 3009,
                DrmErrorCode.LICENSE_EXPIRED to 3010,
                DrmErrorCode.LICENSE_EXPIRED_LICENSE_CLOCK to 3011,
                DrmErrorCode.LICENSE_EXPIRED_PLAYBACK_CLOCK to 3012,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL to 3013,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL_LICENSE_CLOCK to 3014,
                DrmErrorCode.LICENSE_EXPIRED_RENTAL_PLAYBACK_CLOCK to 3015,
                DrmErrorCode.LICENSE_GENERATE_CHALLENGE_FAILURE to 3016,
                DrmErrorCode.LICENSE_GET_RIGHTS_NULL to 3017,
                DrmErrorCode.LICENSE_INVALID_HEADER to 3018,
                DrmErrorCode.LICENSE_INVALID_KEY_COUNT to 3019,
                DrmErrorCode.LICENSE_INVALID_TYPE to 3020,
                DrmErrorCode.LICENSE_MALFORMED_RIGHTS_MAP to 3021,
                DrmErrorCode.LICENSE_MISMATCH_IN_SERVER_RESPONSE to 3002,
                DrmErrorCode.LICENSE_MISSING_USER_ID to 3022,
                DrmErrorCode.LICENSE_OFFER_UNAVAILABLE to 3023,
                DrmErrorCode.LICENSE_OPEN_SESSION_FAILURE to 3024,
                DrmErrorCode.LICENSE_PARSING_FAILURE to 3025,
                DrmErrorCode.LICENSE_PLAYBACK_NOT_ALLOWED to 3026,
                DrmErrorCode.LICENSE_PROCESS_RESPONSE_FAILURE to 3027,
                DrmErrorCode.LICENSE_PROCESS_RESPONSE_TIMEOUT to 3028,
                DrmErrorCode.LICENSE_QUERY_RIGHTS_FAILURE to 3029,
                DrmErrorCode.LICENSE_SERVICE_CALL_DEGRADED to 3030,
                DrmErrorCode.LICENSE_SERVICE_CALL_DENIED to 3031,
                DrmErrorCode.LICENSE_SERVICE_CALL_ERROR to 3032,
                DrmErrorCode.LICENSE_SERVICE_CALL_FAILURE to 3033,
                DrmErrorCode.LICENSE_SERVICE_CALL_MALFORMED_RESPONSE to 3034,
                DrmErrorCode.LICENSE_SERVICE_CALL_STREAMING_NOT_OWNED to 3035,
                DrmErrorCode.MISSING_OFFLINE_KEY_ID to 5049,
                DrmErrorCode.NO_LICENSE_AVAILABLE to 3036,
                DrmErrorCode.OFFLINE_LICENSE_MISSING to 3037,
                DrmErrorCode.ONLINE_LICENSE_MISSING to 3038,
                DrmErrorCode.PLAYREADY_CIPHERNOTINITIALIZED to 3039,
                DrmErrorCode.PLAYREADY_DRMNOTINIT to 3050,
                DrmErrorCode.PLAYREADY_HDCPFAIL to 3003,
                DrmErrorCode.PLAYREADY_INVALIDARG to 3040,
                DrmErrorCode.PLAYREADY_LICENSENOTFOUND to 3041,
                DrmErrorCode.SOFTWARE_PLAYREADY_INIT_FAILURE to 3051,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_ALLOCATION_FAILURE to 3042,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_BUFFER_OVERFLOW to 3043,
                DrmErrorCode.SOFTWARE_PLAYREADY_NATIVE_LIB_TIMEOUT to 3044,
                DrmErrorCode.SOFTWARE_PLAYREADY_SESSION_CREATE_FAILURE to 3045,
                DrmErrorCode.SYSTEM_CLOCK_ERROR to 4001,
                DrmErrorCode.UNKNOWN_PLAYREADY_ERROR to 3046,
            ),
        )

        /** Maps from standard errors to error types.  */
        private val standardErrorCodeToErrorTypeMap: HashMap<StandardErrorCode, ErrorType> = Preconditions2.checkFullKeyMapping(
            StandardErrorCode::class.java,
            hashMapOf(
                StandardErrorCode.AD_ERROR to ErrorType.PlayerError,
                StandardErrorCode.ANDROID_MEDIAPLAYER_ERROR to ErrorType.PlayerError,
                StandardErrorCode.AUTO_EVAL_CANARY_FAILURE to ErrorType.PlayerError,
                StandardErrorCode.AUTO_EVAL_POOR_PLAYER_PERFORMANCE to ErrorType.PlayerError,
                StandardErrorCode.CDN_ERROR to ErrorType.ContentError,
                StandardErrorCode.CONTENT_ERROR to ErrorType.ContentError,
                StandardErrorCode.DATA_CONNECTION_UNAVAILABLE to ErrorType.PlayerError,
                StandardErrorCode.DECRYPTION_FAILURE to ErrorType.ContentError,
                StandardErrorCode.DECRYPTION_FAILURE_EXPIRED_KEY to ErrorType.ContentError,
                StandardErrorCode.DECRYPTION_FAILURE_MISSING_KEY to ErrorType.ContentError,
                StandardErrorCode.DEVICE_REBOOT_REQUIRED to ErrorType.PlayerError,
                StandardErrorCode.DISK_FULL to ErrorType.PlayerError,
                StandardErrorCode.DISK_IO_ERROR to ErrorType.PlayerError,
                StandardErrorCode.DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT to ErrorType.PlayerError,
                StandardErrorCode.DOWNLOAD_UNKNOWN_ERROR to ErrorType.PlayerError,
                StandardErrorCode.FILE_MISSING to ErrorType.ContentError,
                StandardErrorCode.IMAGE_VIDEO_PLAYER_ERROR to ErrorType.PlayerError,
                StandardErrorCode.INSUFFICIENT_DISK_SPACE to ErrorType.PlayerError,
                StandardErrorCode.LOW_MEMORY_ERROR to ErrorType.PlayerError,
                StandardErrorCode.MANIFEST_ERROR to ErrorType.ContentError,
                StandardErrorCode.MEDIA_EJECTED to ErrorType.PlayerError,
                StandardErrorCode.MEDIA_EXCEPTION to ErrorType.PlayerError,
                StandardErrorCode.MEMORY_ACCESS_ERROR to ErrorType.PlayerError,
                StandardErrorCode.NATIVE_PLAYBACK_ERROR to ErrorType.PlayerError,
                StandardErrorCode.NETWORK_ERROR to ErrorType.ContentError,
                StandardErrorCode.NOT_ENTITLED to ErrorType.ContentError,
                StandardErrorCode.OVERLAPPING_FRAGMENT to ErrorType.ContentError,
                StandardErrorCode.PLAYBACK_RENDERER_ERROR to ErrorType.PlayerError,
                StandardErrorCode.PREPARE_FAILED_CACHE_FULL to ErrorType.PlayerError,
                StandardErrorCode.PREPARE_FAILED_LOCK_NOT_HELD to ErrorType.PlayerError,
                StandardErrorCode.SAMPLE_ERROR to ErrorType.ContentError,
                StandardErrorCode.STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT to ErrorType.PlayerError,
                StandardErrorCode.UNKNOWN_ERROR to ErrorType.PlayerError,
            ),
        )
        /**
         * Standard codes cover four domains. CDN_ERROR (1002), DATA_CONNECTION_UNAVAILABLE (1003)
         * and NETWORK_ERROR (1004) report Network and all show the 1002 pair. The three decryption
         * codes (3047–3049), DEVICE_REBOOT_REQUIRED (3052) and LOW_MEMORY_ERROR (3053) report
         * ContentProtection. MEDIA_EJECTED, DISK_FULL, DOWNLOAD_UNKNOWN_ERROR,
         * INSUFFICIENT_DISK_SPACE, DISK_IO_ERROR and both AUTO_EVAL codes take numbers in
         * 4007–4017 and report System. The rest report Generic; PLAYBACK_RENDERER_ERROR, which
         * every null input becomes, maps to 5027 and shows the 5001 pair.
         */
        private val standardErrorCodeToErrorCodeMap: HashMap<StandardErrorCode, Int> = Preconditions2.checkFullKeyMapping(
            StandardErrorCode::class.java,
            hashMapOf(
                StandardErrorCode.AD_ERROR to 5018,
                StandardErrorCode.ANDROID_MEDIAPLAYER_ERROR to 5003,
                StandardErrorCode.AUTO_EVAL_CANARY_FAILURE to 4015,
                StandardErrorCode.AUTO_EVAL_POOR_PLAYER_PERFORMANCE to 4016,
                StandardErrorCode.CDN_ERROR to 1002,
                StandardErrorCode.CONTENT_ERROR to 5019,
                StandardErrorCode.DATA_CONNECTION_UNAVAILABLE to 1003,
                StandardErrorCode.DECRYPTION_FAILURE to 3047,
                StandardErrorCode.DECRYPTION_FAILURE_EXPIRED_KEY to 3048,
                StandardErrorCode.DECRYPTION_FAILURE_MISSING_KEY to 3049,
                StandardErrorCode.DEVICE_REBOOT_REQUIRED to 3052,
                StandardErrorCode.DISK_FULL to 4008,
                StandardErrorCode.DISK_IO_ERROR to 4017,
                StandardErrorCode.DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT to 5020,
                StandardErrorCode.DOWNLOAD_UNKNOWN_ERROR to 4013,
                StandardErrorCode.FILE_MISSING to 5004,
                StandardErrorCode.IMAGE_VIDEO_PLAYER_ERROR to 5021,
                StandardErrorCode.INSUFFICIENT_DISK_SPACE to 4014,
                StandardErrorCode.LOW_MEMORY_ERROR to 3053,
                StandardErrorCode.MANIFEST_ERROR to 5022,
                StandardErrorCode.MEDIA_EJECTED to 4007,
                StandardErrorCode.MEDIA_EXCEPTION to 5023,
                StandardErrorCode.MEMORY_ACCESS_ERROR to 5024,
                StandardErrorCode.NATIVE_PLAYBACK_ERROR to 5025,
                StandardErrorCode.NETWORK_ERROR to 1004,
                StandardErrorCode.NOT_ENTITLED to 5002,
                StandardErrorCode.OVERLAPPING_FRAGMENT to 5026,
                StandardErrorCode.PLAYBACK_RENDERER_ERROR to 5027,
                StandardErrorCode.PREPARE_FAILED_CACHE_FULL to 5028,
                StandardErrorCode.PREPARE_FAILED_LOCK_NOT_HELD to 5029,
                StandardErrorCode.SAMPLE_ERROR to 5030,
                StandardErrorCode.STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT to 5031,
                StandardErrorCode.UNKNOWN_ERROR to 5032,
            ),
        )

        /** Maps every playlist error to the playlist error type.  */
        private val playlistErrorToErrorTypeMap: Map<PlaylistFeatureImpl.PlaylistErrorCode, ErrorType> =
            PlaylistFeatureImpl.PlaylistErrorCode.values().associateWith { ErrorType.PlaylistError }

        /**
         * Unlike the other tables, the playlist tables are built from PlaylistErrorCode.values(),
         * so they cover every constant without a separate key check, and each code's number is
         * read from the enum's own number property rather than listed here. Construction for a
         * playlist code then succeeds only if that number is a key of the info map, whose playlist
         * keys are 6001–6004, each in domain Playlist with its own description and message; the
         * type is always PlaylistError.
         */
        private val playlistErrorToErrorCodeMap: Map<PlaylistFeatureImpl.PlaylistErrorCode, Int> =
            PlaylistFeatureImpl.PlaylistErrorCode.values().associateWith { it.number }

        /** Maps from MediaErrorCodes to error types.  */
        private val errorToErrorTypeMap: ImmutableMap<MediaErrorCode, ErrorType> = ImmutableMap.builder<MediaErrorCode, ErrorType>()
            .putAll(downloadExecutionErrorCodeToErrorTypeMap)
            .putAll(downloadErrorCodeToErrorTypeMap)
            .putAll(serviceErrorCodeToErrorTypeMap)
            .putAll(drmErrorCodeToErrorTypeMap)
            .putAll(standardErrorCodeToErrorTypeMap)
            .putAll(playlistErrorToErrorTypeMap)
            .build()

        /** Maps from MediaErrorCodes to ErrorCodes.  */
        private val mediaErrorCodeToErrorCodeMap: ImmutableMap<MediaErrorCode, Int> = ImmutableMap.builder<MediaErrorCode, Int>()
            .putAll(downloadExecutionErrorCodeToErrorCodeMap)
            .putAll(downloadErrorCodeToErrorCodeMap)
            .putAll(serviceErrorCodeToErrorCodeMap)
            .putAll(drmErrorCodeToErrorCodeMap)
            .putAll(standardErrorCodeToErrorCodeMap)
            .putAll(playlistErrorToErrorCodeMap)
            .build()

        /** Returns if the specified error code is a fatal error.  */
        fun isErrorCodeFatal(errorCode: MediaErrorCode?): Boolean {
            // Applies the same null substitution as the constructor, so isErrorCodeFatal(null)
            // tests StandardErrorCode.PLAYBACK_RENDERER_ERROR and returns true, since that code is
            // in the standard type table. Non-null codes pass through unchanged.
            val mediaErrorCode = getMediaErrorCode(errorCode)
            // Returns true exactly when the code is a key of the merged type map, which is the
            // condition init enforces with checkArgument, so callers can use it to learn whether a
            // PlaybackErrorImpl for the code will get past that first check. The result does not
            // depend on which ErrorType the code maps to: PlayerError, ContentError and
            // PlaylistError codes all return true, and codes of any MediaErrorCode type not merged
            // here return false.
            return errorToErrorTypeMap.containsKey(mediaErrorCode)
        }

        /** Get MediaErrorCode: if null, fallback to PLAYBACK_RENDERER_ERROR.  */
        private fun getMediaErrorCode(mediaErrorCode: MediaErrorCode?): MediaErrorCode =
            mediaErrorCode ?: StandardErrorCode.PLAYBACK_RENDERER_ERROR
    }
}
