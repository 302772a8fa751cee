/*
 * Appends one variable value to a builder; Optional wrappers go through toString, other values
 * including null through append.
 */
package tv.twitch.android.network.graphql

import com.apollographql.apollo3.api.Optional

object GqlInspectionVariablePrinter {
    fun printValue(value: Any?, stringBuilder: StringBuilder) {
        when (value) {
            is Optional<*> -> stringBuilder.append(value.toString())
            else -> stringBuilder.append(value)
        }
    }
}
