/*
 * Binds three emote sets into a TwitchSectionAdapter through EmotePickerAdapterBinder, then reads
 * back the section of every row and each section's header kind. String-resource headers carry
 * their picker section directly, while the channel's named header is expected to land under
 * CHANNEL. The activity, the experiment from idle() and the chat settings file are there only to
 * construct the AnimatedEmotesUrlUtil that the binder takes.
 */
package tv.twitch.android.shared.emotes.emotepicker

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.emotes.EmoteModelType
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.chat.settings.preferences.ChatSettingsPreferencesFile
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmotePickerAdapterBinder
import tv.twitch.android.shared.emotes.emotepicker.adapter.EmotePickerAdapterSection
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteHeaderUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmotePickerSection
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiModel
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteUiSet
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.emotes.utils.ThemeManagerWrapper

/**
 * The picker's tabs follow its grid: each bound set is a section of the tab that its header names.
 */
@RunWith(RobolectricTestRunner::class)
class EmotePickerTabsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val experiment = idle<AnimatedEmotesExperiment>()

    /**
     * The ids only need to be distinct, because the assertions read sections and never emote
     * content; each id fills both string fields of the locked emote.
     */
    private fun emotes(vararg ids: String) = ids.map {
        EmoteUiModel(it, ClickedEmote.Locked(1, it, it, EmoteModelType.SUBSCRIPTIONS), EmoteModelAssetType.STATIC)
    }

    @Test
    fun scrollingTheGridOntoASetSelectsItsTab() {
        val adapter = TwitchSectionAdapter()
        EmotePickerAdapterBinder(activity, adapter, AnimatedEmotesUrlUtil(activity, experiment, ChatSettingsPreferencesFile(activity), ThemeManagerWrapper()))
            .bindItems(listOf(
                EmoteUiSet(EmoteHeaderUiModel.EmoteHeaderStringResUiModel(R.string.emote_picker_frequently_used, false, EmotePickerSection.FREQUENTLY_USED), emotes("a", "b")),
                EmoteUiSet(EmoteHeaderUiModel.EmoteHeaderNamedUiModel("chan", "Chan", null, true, false), emotes("c", "d", "e")),
                EmoteUiSet(EmoteHeaderUiModel.EmoteHeaderStringResUiModel(R.string.emote_picker_twitch_emotes, true, EmotePickerSection.ALL), emotes("f")),
            ))

        // Header rows are included in this walk over itemCount, so a header must report the
        // section it heads. The cast fails if the adapter holds a section of any other type.
        val tabs = (0 until adapter.itemCount).map { (adapter.sectionForPosition(it) as EmotePickerAdapterSection).emotePickerSection }
        // Each set shows under its header row: 1 + 2, 1 + 3, 1 + 1.
        assertEquals(List(3) { EmotePickerSection.FREQUENTLY_USED } + List(4) { EmotePickerSection.CHANNEL } + List(2) { EmotePickerSection.ALL }, tabs)
        // Sections keep bind order, and only the set with EmoteHeaderNamedUiModel reports a named
        // header; both string-resource headers report false.
        assertEquals(listOf(false, true, false), adapter.getSections().map { (it as EmotePickerAdapterSection).isNamedEmoteHeader() })
    }
}
