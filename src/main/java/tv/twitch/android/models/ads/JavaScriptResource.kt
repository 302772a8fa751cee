package tv.twitch.android.models.ads

/**
 * Holds the values exactly as given, with no check on uri.
 */
data class JavaScriptResource(

    /** API framework used by the resource */
    val apiFramework: String,

    /** Specifies whether the resource can be executed in a browser context */
    val browserOptional: Boolean,

    /** URI to the JavaScript resource */
    val uri: String
)
