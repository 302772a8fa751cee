/*
 * Carries one error code string; @Keep preserves it from code shrinking.
 */
package tv.twitch.android.models

import androidx.annotation.Keep

@Keep
data class UsherErrorResponse(val errorCode: String)
