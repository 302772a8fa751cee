package tv.twitch.android.shared.bits

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * The bits panel's user education; the panel holds it and calls none of its members.
 */
class BitsUserEducationPresenter @Inject constructor() : BasePresenter()
