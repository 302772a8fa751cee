/*
 * Builds a new MatureContentDisclosureViewDelegate on the injected activity each time
 * createViewDelegate is called.
 */
package tv.twitch.android.shared.mature.content.disclosure

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class MatureContentDisclosureViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MatureContentDisclosureViewDelegate>() {
    override fun createViewDelegate(): MatureContentDisclosureViewDelegate {
        return MatureContentDisclosureViewDelegate(activity)
    }
}
