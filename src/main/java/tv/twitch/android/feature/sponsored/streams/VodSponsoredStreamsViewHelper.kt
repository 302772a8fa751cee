/*
 * Keeps the sponsored-streams presenter bound to whichever of two containers matches the current
 * orientation. The portrait and landscape containers are stored when attached. Each attach, and
 * each later configuration change, binds the presenter to the matching container, shows it and
 * hides the other. Before containers are attached, a configuration change finds both references
 * null and changes nothing.
 */
package tv.twitch.android.feature.sponsored.streams

import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer

class VodSponsoredStreamsViewHelper @Inject constructor(
    private val sponsoredStreamsPresenter: SponsoredStreamsPresenter,
    private val experienceHelper: Experience.Helper
) : BasePresenter() {

    /**
     * Both stay null until attachViewDelegateContainers runs; they are then reused on every
     * configuration change.
     */
    private var portraitContainer: ViewDelegateContainer? = null
    private var landscapeContainer: ViewDelegateContainer? = null

    fun attachViewDelegateContainers(
        portraitContainer: ViewDelegateContainer,
        landscapeContainer: ViewDelegateContainer
    ) {
        this.portraitContainer = portraitContainer
        this.landscapeContainer = landscapeContainer

        setViewDelegateContainer()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        setViewDelegateContainer()
    }

    /**
     * Only the container matching the orientation goes to the presenter. If that one is null the
     * presenter is not re-bound, yet the other container is still hidden.
     */
    private fun setViewDelegateContainer() {
        if (experienceHelper.isLandscape()) {
            landscapeContainer?.let {
                sponsoredStreamsPresenter.setViewDelegateContainer(it)
                it.viewGroup.visibilityForBoolean(true)
            }
            portraitContainer?.viewGroup?.visibilityForBoolean(false)
        } else {
            portraitContainer?.let {
                sponsoredStreamsPresenter.setViewDelegateContainer(it)
                it.viewGroup.visibilityForBoolean(true)
            }
            landscapeContainer?.viewGroup?.visibilityForBoolean(false)
        }
    }
}
