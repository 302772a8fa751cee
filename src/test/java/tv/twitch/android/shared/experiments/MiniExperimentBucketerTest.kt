/*
 * Checks MiniExperimentBucketer's group choice. The same user always gets the same group, and
 * equal weights split users roughly in half. A seed reshuffles assignments, a zero-weight group is
 * never picked, and mismatched or all-zero input returns the caller's default with success false.
 */
package tv.twitch.android.shared.experiments

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.provider.experiments.Group
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.MiniExperimentParam

class MiniExperimentBucketerTest {
    private val bucketer = MiniExperimentBucketer(HashUtilWrapper())

    /**
     * Every model shares its id, version and type; only the groups and the seed vary between
     * cases.
     */
    private fun model(vararg groups: Group, seed: Int? = null) =
        MiniExperimentModel(id = "exp-1", groups = groups.toList(), version = 1, experimentType = 2, seed = seed)

    @Test
    fun eachUserLandsInOneStableGroupAndTheGroupsSplitUsersByWeight() {
        val experiment = model(Group("control", 1), Group("variant", 1))
        // Users "1" to "400" are each bucketed twice; equal answers show the choice depends only
        // on the inputs.
        val assigned = (1..400).map { user ->
            val first = bucketer.getTreatmentGroup(experiment, "default", MiniExperimentParam.UserId.LoggedIn("$user"))
            val again = bucketer.getTreatmentGroup(experiment, "default", MiniExperimentParam.UserId.LoggedIn("$user"))
            assertEquals(first, again)
            assertTrue(first.success)
            first.treatment
        }
        val variants = assigned.count { it == "variant" }
        assertEquals(400, assigned.count { it == "control" } + variants)
        // An even split gives 200 variants; 160..240 allows 40 either way.
        assertTrue("variant got $variants of 400", variants in 160..240)

        // The assignments are compared user by user, and assigned[user - 1] is that same user's
        // result without a seed.
        val reseeded = (1..400).count { user ->
            bucketer.getTreatmentGroup(model(Group("control", 1), Group("variant", 1), seed = 7), "default",
                MiniExperimentParam.UserId.LoggedIn("$user")).treatment != assigned[user - 1]
        }
        // A reshuffle of a 50/50 split moves about half, 200 users. The 120..280 range accepts
        // that and fails if the seed changed nothing.
        assertTrue("a new seed moved $reseeded of 400", reseeded in 120..280)
    }

    @Test
    fun aGroupWithoutWeightIsNeverChosenAndBadInputGivesTheDefault() {
        // With weights 0 and 3, every logged-out device id lands in "always".
        val experiment = model(Group("never", 0), Group("always", 3))
        (1..50).forEach { user ->
            assertEquals("always", bucketer.getTreatmentGroup(experiment, "default", MiniExperimentParam.UserId.LoggedOut("d$user")).treatment)
        }
        // A user experiment asked with a channel id, and one whose weights add up to nothing.
        assertEquals(TreatmentAndSuccess("default", false),
            bucketer.getTreatmentGroup(experiment, "default", MiniExperimentParam.ChannelId("42")))
        // A single group of weight 0 makes the total weight zero, so the default comes back with
        // success false.
        assertEquals(TreatmentAndSuccess("default", false),
            bucketer.getTreatmentGroup(model(Group("a", 0)), "default", MiniExperimentParam.UserId.LoggedIn("1")))
    }
}
