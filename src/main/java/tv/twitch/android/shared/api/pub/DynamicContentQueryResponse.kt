/*
 * Holds one page of dynamic content sections plus its pagination cursor.
 */
package tv.twitch.android.shared.api.pub

import tv.twitch.android.models.DynamicContentSection

data class DynamicContentQueryResponse(
    val sections: List<DynamicContentSection>,
    val cursor: String?,
    val hasNextPage: Boolean
)
