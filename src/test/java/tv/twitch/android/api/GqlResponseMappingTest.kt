/*
 * Reads hand-written GraphQL data JSON through the Apollo operations' generated adapters and
 * checks what BitsBalanceModelParser and FetchUserResidenceMapper make of it, including the cases
 * where the user or residence is null.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.jsonReader
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.twitch.android.api.parsers.BitsBalanceModelParser
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.shared.api.pub.billing.UserResidence
import tv.twitch.android.shared.api.pub.billing.UserResidenceResponse
import tv.twitch.gql.BitsBalanceInChannelQuery
import tv.twitch.gql.UserResidenceQuery

class GqlResponseMappingTest {
    /**
     * The JSON is the operation's data object itself, with no surrounding "data" key; it is read
     * from an Okio buffer with no custom scalar adapters.
     */
    private fun <D : Operation.Data> Operation<D>.read(json: String): D =
        adapter().fromJson(Buffer().writeUtf8(json).jsonReader(), CustomScalarAdapters.Empty)

    @Test
    fun bitsBalanceCountsTheBitsLeftToTheNextBadge() {
        // The expected bits to the next badge are nextBits 1000 − totalBits 250 = 750; the balance
        // of 300 and the progress of 0.25 pass through unchanged.
        val data = BitsBalanceInChannelQuery("12").read(
            """{"currentUser":{"bitsBalance":300},"user":{"self":{"bitsBadge":{"current":{"imageURL":"c.png"},""" +
                """"next":{"imageURL":"n.png"},"nextBits":1000,"progress":0.25,"totalBits":250}}}}"""
        )

        assertEquals(
            BitsBalanceModel(300, 750, 0.25f, "c.png", "n.png"),
            BitsBalanceModelParser().parseBitsBalanceModel(data)
        )
    }

    @Test
    fun bitsBalanceIsAbsentWithoutAUser() {
        // A null user gives no model at all, not one filled with zeros.
        val data = BitsBalanceInChannelQuery("12").read("""{"currentUser":null,"user":null}""")

        assertNull(BitsBalanceModelParser().parseBitsBalanceModel(data))
    }

    @Test
    fun userResidenceIsAvailableOnlyWhenTheServerHasOne() {
        val query = UserResidenceQuery()

        // Only a non-null residence yields Available, carrying its country and postal code; a null
        // residence maps to Unavailable.
        assertEquals(
            UserResidenceResponse.Available(UserResidence("CA", "H2X")),
            FetchUserResidenceMapper(query.read("""{"currentUser":{"residence":{"countryCode":"CA","postalCode":"H2X"}}}"""))
        )
        assertEquals(
            UserResidenceResponse.Unavailable,
            FetchUserResidenceMapper(query.read("""{"currentUser":{"residence":null}}"""))
        )
    }
}
