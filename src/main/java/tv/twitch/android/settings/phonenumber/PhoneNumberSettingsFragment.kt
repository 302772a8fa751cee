/*
 * Runs the phone number settings screen by wiring an injected presenter to a
 * PhoneNumberViewDelegate. onCreate registers the presenter for lifecycle events and turns on the
 * options menu. onCreateView builds the delegate, attaches it to the presenter and returns its
 * root view. Menu creation inflates the settings actions before passing the menu to the presenter.
 */
package tv.twitch.android.settings.phonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.NullableUtils

class PhoneNumberSettingsFragment : TwitchDaggerFragment() {

  @Inject
  lateinit var presenter: PhoneNumberSettingsPresenter

  @Inject
  lateinit var twitchUrlSpanHelper: ISpanHelper

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerForLifecycleEvents(presenter)
    // Without this the fragment would not receive onCreateOptionsMenu, so setupMenu would never
    // run.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val context = inflater.context
    val viewDelegate = PhoneNumberViewDelegate(
      context,
      twitchUrlSpanHelper,
      container
    )
    // Each view creation builds a fresh delegate, and the presenter gets it before the view is
    // returned.
    presenter.attach(viewDelegate)
    return viewDelegate.contentView
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    NullableUtils.ifNotNull(menu, inflater) { m, i ->
      i.inflate(R.menu.settings_activity_actions, m)
      // The menu is inflated first so its items exist when the presenter configures them.
      presenter.setupMenu(m)
    }
    super.onCreateOptionsMenu(menu, inflater)
  }
}
