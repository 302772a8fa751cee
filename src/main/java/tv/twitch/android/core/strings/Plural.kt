/*
 * A StringResource for a plurals resource, holding the resource ID, the quantity and the format
 * arguments. equals and hashCode read the argument array by content, so instances that differ only
 * in array identity work as the same map key.
 */
package tv.twitch.android.core.strings

import androidx.annotation.PluralsRes
import java.util.Arrays
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
internal class Plural(
    @PluralsRes val pluralId: Int,
    val quantity: Int,
    val args: @RawValue Array<out Any?>
) : StringResource() {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Plural

        if (pluralId != other.pluralId) return false
        if (quantity != other.quantity) return false
        if (!Arrays.equals(args, other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes all three fields; for example, pluralId 1, quantity 2 and empty args give (1 * 31
        // + 2) * 31 + 1 = 1024.
        return (pluralId * 31 + quantity) * 31 + Arrays.hashCode(args)
    }

    override fun toString(): String {
        return "Plural(pluralId=" + pluralId + ", quantity=" + quantity + ", args=" + Arrays.toString(args) + ")"
    }
}
