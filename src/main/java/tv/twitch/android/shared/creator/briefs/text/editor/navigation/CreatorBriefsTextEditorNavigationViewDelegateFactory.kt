/*
 * Builds the text editor's top bar delegate from a binding inflated with the injected
 * LayoutInflater.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.navigation

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorNavigationBinding

class CreatorBriefsTextEditorNavigationViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsTextEditorNavigationViewDelegate>() {

    /**
     * Each call makes a new binding, and with it a new Done listener.
     */
    override fun createViewDelegate() = CreatorBriefsTextEditorNavigationViewDelegate(TextEditorNavigationBinding.inflate(inflater))
}
