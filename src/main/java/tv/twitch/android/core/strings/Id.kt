/*
 * A StringResource holding a string resource ID plus format arguments. Equality and hashing use
 * the array contents, so two instances built with separate but equal argument arrays compare equal
 * and hash alike.
 */
package tv.twitch.android.core.strings

import androidx.annotation.StringRes
import java.util.Arrays
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
internal class Id(
    @StringRes val stringId: Int,
    val args: @RawValue Array<out Any?>
) : StringResource() {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Id

        if (stringId != other.stringId) return false
        if (!Arrays.equals(args, other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: stringId 2 with empty args gives 2 * 31 + 1 = 63, because Arrays.hashCode of an
        // empty array is 1.
        return stringId * 31 + Arrays.hashCode(args)
    }

    override fun toString(): String {
        return "Id(stringId=" + stringId + ", args=" + Arrays.toString(args) + ")"
    }
}
