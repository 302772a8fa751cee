package tv.twitch.android.core.strings

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sealed class: its subtypes, [SimpleString], [Id] and [Plural], are all in this package, so the
 * when in getString stays exhaustive.
 */
sealed class StringResource : Parcelable {

    @Parcelize
    class SimpleString(val text: String) : StringResource()

    fun getString(context: Context): String {
        return when (this) {
            is SimpleString -> text
            // Nested string resources are resolved before being used as format arguments
            is Id -> context.getString(stringId, *args.map { arg -> (arg as? StringResource)?.getString(context) ?: arg }.toTypedArray())
            is Plural -> context.resources.getQuantityString(pluralId, quantity, *args.map { arg -> (arg as? StringResource)?.getString(context) ?: arg }.toTypedArray())
        }
    }

    companion object {
        fun fromEmpty(): StringResource {
            return fromString("")
        }

        fun fromString(text: String): StringResource {
            return SimpleString(text)
        }

        fun fromStringId(id: Int, vararg args: Any): StringResource {
            return Id(id, args)
        }

        fun fromPluralId(id: Int, quantity: Int, vararg args: Any): StringResource {
            return Plural(id, quantity, args)
        }
    }
}
