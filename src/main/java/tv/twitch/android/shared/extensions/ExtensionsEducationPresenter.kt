package tv.twitch.android.shared.extensions

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * The extensions pager's education (what extensions are); the pager holds it and calls none of
 * its members.
 */
class ExtensionsEducationPresenter @Inject constructor() : BasePresenter()
