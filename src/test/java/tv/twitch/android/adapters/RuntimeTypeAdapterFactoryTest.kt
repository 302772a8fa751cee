/*
 * Checks RuntimeTypeAdapterFactory on a sealed Event hierarchy whose JSON form carries a "kind"
 * label. Reading picks the subtype registered under the label, writing adds the label back, and an
 * unregistered label fails.
 */
package tv.twitch.android.adapters

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Test

class RuntimeTypeAdapterFactoryTest {
    sealed class Event {
        data class Joined(val user: String) : Event()
        data class Left(val user: String, val reason: String) : Event()
    }

    /**
     * Each subtype is registered with its label before create(); the factory is bound to Event, so
     * fromJson and toJson are given Event as the type, not the subtype.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory.of(Event::class.java, "kind")
                .registerSubtype(Event.Joined::class.java, "joined")
                .registerSubtype(Event.Left::class.java, "left")
        )
        .create()

    @Test
    fun theLabelPicksTheSubtypeBothWays() {
        val event = gson.fromJson("""{"kind":"left","user":"a","reason":"bye"}""", Event::class.java)
        assertEquals(Event.Left("a", "bye"), event)
        // Writing with Event as the type includes the "joined" label, which lets the read pick
        // Joined again; data-class equality then compares the user.
        assertEquals(Event.Joined("b"), gson.fromJson(gson.toJson(Event.Joined("b"), Event::class.java), Event::class.java))
    }

    @Test(expected = JsonParseException::class)
    fun anUnregisteredLabelIsAnError() {
        // No subtype is registered under "kicked", so reading throws the JsonParseException the
        // annotation expects.
        gson.fromJson("""{"kind":"kicked","user":"a"}""", Event::class.java)
    }
}
