/*
 * Checks that the adapter for the GraphQLFloat scalar type, looked up with no custom adapters
 * registered, reads the JSON number 0.1 as a Double.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class GraphQLFloatTest {
    @Test
    fun floatValuesReadAsDoublesLikeTheModels() {
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8("0.1"))

        val value = CustomScalarAdapters.Empty.responseAdapterFor<Any>(GraphQLFloat.type).fromJson(reader, CustomScalarAdapters.Empty)

        assertEquals(0.1, value)
    }
}
