/*
 * Hosts the clip title editor screen. On create it builds an activity-scoped component, takes the
 * presenter from it through an entry point, inflates the view delegate, attaches it and ties the
 * presenter to the activity lifecycle. Menu actions for publish and up navigation are forwarded to
 * the presenter, which also decides menu preparation.
 */
package tv.twitch.android.feature.clip.editor.edit_title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import dagger.hilt.EntryPoints
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.clip.editor.R
import tv.twitch.android.feature.clip.editor.dagger.ClipEditorActivityComponent
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class ClipEditorEditTitleActivity : Hilt_ClipEditorEditTitleActivity() {
    interface ClipEditorEntryPoint {
        fun presenter(): ClipEditorEditTitlePresenter
    }

    @Inject
    lateinit var componentBuilder: ClipEditorActivityComponent.Builder

    @Inject
    lateinit var transitionHelper: TransitionHelper

    lateinit var presenter: ClipEditorEditTitlePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh component is built on every onCreate, so each activity instance gets its own
        // presenter; it must be set here before any menu callback reads it.
        presenter =
            EntryPoints.get(componentBuilder.build(), ClipEditorEntryPoint::class.java)
                .presenter()

        val inflater: LayoutInflater = LayoutInflater.from(this)
        val viewDelegate = ClipEditorEditTitleViewDelegate(inflater, transitionHelper)
        setContentView(viewDelegate.contentView)
        presenter.attachViewDelegate(viewDelegate)
        registerForLifecycleEvents(presenter)

        // The toolbar must be installed first: until then supportActionBar is null and the safe
        // calls below would silently skip the title and up arrow.
        setSupportActionBar(findViewById(R.id.actionBar))

        supportActionBar?.title = resources?.getString(StringsR.string.edit_clip_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.clip_edit_title_actions, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.clip_edit_publish -> {
                presenter.publish()
                true
            }

            // The up arrow enabled above is routed to the presenter's cancel rather than default
            // up navigation.
            android.R.id.home -> {
                presenter.cancel()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The presenter's result decides whether the menu is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return presenter.onPrepareOptionsMenu(menu)
    }
}
