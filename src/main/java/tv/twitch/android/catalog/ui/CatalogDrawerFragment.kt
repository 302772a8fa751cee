/*
 * Builds the catalog drawer's view delegate when the dialog creates its view, attaches it to the
 * injected presenter and returns the delegate's content view as the dialog's layout.
 */
package tv.twitch.android.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment

/**
 * Dialog fragment that shows the catalog drawer and hands its view to [CatalogDrawerPresenter].
 */
class CatalogDrawerFragment : TwitchDaggerDialogFragment() {

    /**
     * Must be injected before onCreateView runs, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var presenter: CatalogDrawerPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val drawerViewDelegate = inflater.let { CatalogDrawerViewDelegate(it, container) }
        drawerViewDelegate?.let { presenter.attach(it) }

        return drawerViewDelegate?.contentView
    }

    companion object
}
