/*
 * Runs a full-screen editor for one interactive text item. A new-text or edit-text request from
 * the request dispatcher loads the item's text and style into a shared view model and inflates the
 * view. Attaching the view sets up a Compose text field and the navigation and actions
 * sub-presenters, and announces that the editor is shown. Style events are applied to both the
 * edited item and the view model. Tapping the text container, tapping Done or closing the keyboard
 * submits: non-empty text is written back into the item, then the editor state is reset and the
 * view hidden.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorRequest
import tv.twitch.android.shared.creator.briefs.text.editor.actions.CreatorBriefsTextEditorActionsPresenter
import tv.twitch.android.shared.creator.briefs.text.editor.navigation.CreatorBriefsTextEditorNavigationEventDispatcher
import tv.twitch.android.shared.creator.briefs.text.editor.navigation.CreatorBriefsTextEditorNavigationPresenter
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextStyle
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextViewModel
import tv.twitch.android.util.KeyboardStateProvider

class CreatorBriefsTextEditorPresenter @Inject constructor(
    private val context: Context,
    private val navigationPresenter: CreatorBriefsTextEditorNavigationPresenter,
    private val actionsPresenter: CreatorBriefsTextEditorActionsPresenter,
    private val viewDelegateFactory: CreatorBriefsTextEditorViewDelegateFactory,
    private val textEditorEventDispatcher: SharedEventDispatcher<CreatorBriefTextEditorEvent>,
    private val textEditorRequestDispatcher: SharedEventDispatcher<CreatorBriefTextEditorRequest>,
    private val textEditorNavigationEventDispatcher: CreatorBriefsTextEditorNavigationEventDispatcher,
    private val creatorBriefsTextEditorStyleEventDispatcher: CreatorBriefsTextEditorStyleEventDispatcher,
    private val backPressManager: BackPressManager,
    private val keyboardUtil: KeyboardStateProvider,
    private val tracker: CreatorBriefsTextEditorTracker
) :
    RxPresenter<CreatorBriefsTextEditorPresenter.State, CreatorBriefsTextEditorViewDelegate>() {

    /**
     * One view model is reused across every edit. It starts with the maximum and current text size
     * both set to the same dimension, and submitText resets it back to that size.
     */
    private var viewModel = InteractiveTextViewModel().also {
        it.setMaxTextSize(context.resources.getDimension(R.dimen.font_xxxlarge))
        it.setTextSize(context.resources.getDimension(R.dimen.font_xxxlarge))
    }
    private var viewDelegate: CreatorBriefsTextEditorViewDelegate? = null
    /**
     * Links show to submitText. show sets it, and submitText clears it after each submit, so a
     * submit with no item changes no text but still resets the editor and hides it.
     */
    private var editingTextItem: InteractiveTextItem? = null

    /**
     * The only state is a text style. submitText pushes the default style here when it resets the
     * editor.
     */
    data class State(private val textStyle: InteractiveTextStyle) : PresenterState, ViewDelegateState

    /**
     * All subscriptions are made once, at construction, before any view is attached.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        observeSubmitClicked()
        observeTextEditorRequests()
        observeKeyboardVisibility()
        observeTextEditorNavigationEvents()
        observeTextEditorStyleEvents()
        registerSubPresentersForLifecycleEvents(navigationPresenter, actionsPresenter)
    }

    override fun attach(viewDelegate: CreatorBriefsTextEditorViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        setTextView(viewDelegate)
        navigationPresenter.setViewDelegateContainer(viewDelegate.navigationContainer)
        navigationPresenter.show()
        actionsPresenter.setViewDelegateContainer(viewDelegate.actionsContainer)
        actionsPresenter.show()

        textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.TextEditorShown)

        // The item being edited, if one is set, is taken out of its parent while the editor view
        // is in place.
        editingTextItem?.removeFromParent()
        // Back press only hides the editor. It neither submits nor clears editingTextItem, so the
        // typed text stays in the view model.
        backPressManager.enableBackPressFor(this) {
            hide()
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Mirrors attach: it announces the hide and drops the back-press handler registered there.
        textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.TextEditorHidden)
        backPressManager.disableBackPressFor(this)
    }

    fun show(interactiveTextItem: InteractiveTextItem) {
        editingTextItem = interactiveTextItem
        // The editor's starting text is the item's toString() value.
        viewModel.setTextValue(interactiveTextItem.toString())
        // The style is routed through the dispatcher rather than set directly. The style observer
        // then assigns this copy to the item and gives the view model its own further copy, so the
        // two never hold one style object.
        creatorBriefsTextEditorStyleEventDispatcher.pushStyle(interactiveTextItem.style.copy())
        viewDelegateFactory.inflate()
    }

    fun hide() {
        // Hiding does not clear editingTextItem or the view model; only submitText does.
        viewDelegateFactory.detach()
        navigationPresenter.hide()
        actionsPresenter.hide()
    }

    private fun setTextView(delegate: CreatorBriefsTextEditorViewDelegate) {
        delegate.composeView.setContent {
            EditableTextField(viewModel)
        }
    }

    private fun observeSubmitClicked() {
        viewEventObserver()
            .ofType(CreatorBriefsTextEditorViewDelegate.Event.SubmitClicked::class.java)
            .directSubscribe {
                submitText()
            }
    }

    private fun observeTextEditorRequests() {
        textEditorRequestDispatcher.dataObserver()
            .directSubscribe {
                // Any other request type is ignored.
                if (it is CreatorBriefTextEditorRequest.RequestNewTextEditor) {
                    show(
                        InteractiveTextItem.create(
                            context,
                            it.location,
                            it.restrictLayerMovement
                        )
                    )
                } else if (it is CreatorBriefTextEditorRequest.RequestEditTextEditor) {
                    show(it.interactiveText)
                }

            }
    }

    private fun submitText() {
        // With empty text, the item is not updated, nothing is tracked and no NewTextSubmitted is
        // sent. The item is still dropped, the model reset and the editor hidden.
        if (viewModel.textViewState.value.text.isNotEmpty()) {
            val value = viewModel.textViewState.value
            editingTextItem?.apply {
                setText(
                    value.text,
                    value.width,
                    value.height,
                    value.textSize
                )
                tracker.trackAddText()
                textEditorEventDispatcher.pushUpdate(CreatorBriefTextEditorEvent.NewTextSubmitted(this))
            }
        }
        // Clearing the item means a later submit from the same session, such as the keyboard
        // closing after Done, finds no item. It then neither re-applies the text nor tracks it
        // again.
        editingTextItem = null

        viewModel.reset(
            context.resources.getDimension(R.dimen.font_xxxlarge)
        )
        pushState(
            State(
                textStyle = InteractiveTextStyle.createDefault(context)
            )
        )

        hide()
    }

    private fun observeKeyboardVisibility() {
        // distinctUntilChanged turns repeated hidden states into a single submit. Only a change to
        // hidden triggers one.
        keyboardUtil.keyboardStateObserver()
            .distinctUntilChanged()
            .directSubscribe { visibilityState ->
                // Closing the keyboard commits the current text
                if (!visibilityState.isVisible) {
                    submitText()
                }
            }
    }

    private fun observeTextEditorNavigationEvents() {
        textEditorNavigationEventDispatcher.eventObserver().directSubscribe {
            when (it) {
                // DoneClicked is the only navigation event handled here.
                CreatorBriefsTextEditorNavigationEventDispatcher.CreatorBriefsTextEditorNavigationEvent.DoneClicked -> {
                    submitText()
                }
            }
        }
    }

    private fun observeTextEditorStyleEvents() {
        creatorBriefsTextEditorStyleEventDispatcher.eventObserver().directSubscribe {
            // The style reaches the item only while one is being edited, but the view model
            // receives it every time.
            editingTextItem?.apply {
                style = it.textStyle
            }
            viewModel.setStyle(it.textStyle.copy())

        }
    }
}
