package tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class SummaryDefinitionsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<SummaryDefinitionsViewDelegate>() {

    override fun createViewDelegate() = SummaryDefinitionsViewDelegate(activity)
}
