/*
 * Fills one named section of a sectioned list adapter with definition rows, one row per display
 * model built from the activity and the signed-in account's paid-creator flag. The presenter calls
 * bindDefinitions before each showing, and the view delegate reads the wrapper through adapter().
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryDefinitionDisplayModel

class SummaryDefinitionsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterWrapper: TwitchSectionAdapterWrapper,
    private val twitchAccountManager: TwitchAccountManager
) {

    init {
        // The section is created once here, so every later bind can clear and refill it by its
        // key.
        adapterWrapper.adapter.addContentSection(DEFINITIONS)
    }

    fun bindDefinitions() {
        // Emptying the section first keeps repeated calls from stacking duplicate rows.
        adapterWrapper.adapter.clearSection(DEFINITIONS)
        StreamSummaryDefinitionDisplayModel.getDefinitions(activity, twitchAccountManager.isPaidCreator())
            .forEach {
                adapterWrapper.adapter.addItemToSectionWithKey(
                    DEFINITIONS,
                    SummaryDefinitionsListAdapterItem(activity, it)
                )
            }
    }

    fun adapter(): TwitchSectionAdapterWrapper = adapterWrapper

    companion object {
        private const val DEFINITIONS = "Definitions"
    }
}
