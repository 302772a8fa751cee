/*
 * Expects a moderator's partial /ban command followed by part of a name to count as a command
 * against a user.
 */
package tv.twitch.android.shared.messageinput.impl.autocomplete

import org.junit.Assert.assertTrue
import org.junit.Test

class ModerationAutoCompleteRuleTest {
    @Test
    fun aModeratorTypingBanAndANameGetsNameSuggestions() {
        assertTrue(ModerationAutoCompleteRule(canMod = true).isCommandAgainstUser("/ban vie"))
    }
}
