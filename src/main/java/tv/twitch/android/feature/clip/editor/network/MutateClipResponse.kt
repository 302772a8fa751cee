/*
 * Outcomes of a clip mutation; SUCCESS has no GraphQL string, and each error uses its own name.
 */
package tv.twitch.android.feature.clip.editor.network

enum class MutateClipResponse(val gqlStringRepresentation: String? = null) {
    SUCCESS,
    INVALID_TITLE("INVALID_TITLE"),
    EMPTY_TITLE("EMPTY_TITLE"),
    PUBLISH_ERROR("PUBLISH_ERROR"),
    LOAD_ERROR("LOAD_ERROR")
}
