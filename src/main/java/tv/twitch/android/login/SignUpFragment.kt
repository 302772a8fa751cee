/*
 * Hosts the signup screen. The injected presenter is registered for lifecycle events in onCreate,
 * then receives the signup and date-picker view delegates built in onCreateView, and it also
 * decides how back presses are handled.
 */
package tv.twitch.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.input.DatePickerViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class SignUpFragment : TwitchDaggerFragment(), BackPressListener {
	companion object

	@Inject lateinit var presenter: SignUpPresenter
	@Inject lateinit var spanHelper: ISpanHelper

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered in onCreate, which runs before onCreateView attaches the view delegates to
		// the presenter.
		registerForLifecycleEvents(presenter)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val signUpViewDelegate = SignUpViewDelegate.create(inflater, container, spanHelper)
		val datePickerDelegate = DatePickerViewDelegate.inflate(layoutInflater)
		presenter.attachViewDelegates(signUpViewDelegate, datePickerDelegate)

		return signUpViewDelegate.contentView
	}

	/**
	 * Back handling is delegated entirely to the presenter's return value.
	 */
	override fun onBackPressed(): Boolean = presenter.onBackPressed()
}
