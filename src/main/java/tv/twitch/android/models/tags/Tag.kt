/*
 * Sealed base giving every tag a name, display label and tracking property/value pair.
 */
package tv.twitch.android.models.tags

import android.os.Parcelable

sealed class Tag(open val name: String) : Parcelable {
    abstract val displayName: String
    abstract val trackingProperty: String
    abstract val trackingString: String
}
