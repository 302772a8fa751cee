/*
 * Bundles extension tokens, installed extensions and nested configuration maps of untyped values.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep

@Keep
data class ExtensionsResponse(val tokens: List<ExtensionTokenModel>, val installedExtensions: List<InstalledExtensionModel>, val configurations: Map<String, Map<String, Any>>)
