/*
 * Pairs an extension id with its token; @Keep stops shrinking from removing it.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep

@Keep
data class ExtensionTokenModel(val extensionId: String, val token: String)
