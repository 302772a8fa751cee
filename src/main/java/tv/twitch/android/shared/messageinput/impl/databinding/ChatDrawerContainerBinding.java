/*
 * Wraps the chat drawer container layout, a FrameLayout, in a typed binding; inflate builds the
 * view, attaches it only if asked, then passes it to bind, which wraps an existing view.
 */
package tv.twitch.android.shared.messageinput.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.shared.messageinput.impl.R;

public final class ChatDrawerContainerBinding implements ViewBinding {
    public final FrameLayout chatDrawerContainer;
    private final FrameLayout rootView;

    private ChatDrawerContainerBinding(FrameLayout rootView, FrameLayout chatDrawerContainer) {
        this.rootView = rootView;
        this.chatDrawerContainer = chatDrawerContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is passed with attachToRoot false so its layout params are applied, and the view
     * is added to it only when z is true.
     */
    public static ChatDrawerContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.chat_drawer_container, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ChatDrawerContainerBinding bind(View view) {
        if (view != null) {
            // Both fields hold the same FrameLayout because the layout root is the container
            // itself; a view of another type throws ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            return new ChatDrawerContainerBinding((FrameLayout) view, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
