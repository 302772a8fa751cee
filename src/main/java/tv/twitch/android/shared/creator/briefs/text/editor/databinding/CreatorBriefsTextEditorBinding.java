/*
 * Binds the creator_briefs_text_editor layout: a FrameLayout root with a ConstraintLayout wrapper,
 * three FrameLayout containers and a ComposeView beneath it. inflate passes the parent only for
 * layout params and attaches on request, then bind looks up the five required children in field
 * order. The first missing id is reported in a NullPointerException, and only a complete set
 * yields an instance.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.text.editor.R;

/**
 * Unlike the other bindings here, its root is a FrameLayout, so getRoot returns that type and bind
 * casts the root to it.
 */
public final class CreatorBriefsTextEditorBinding implements ViewBinding {
    public final FrameLayout actionsContainer;
    public final ComposeView composeView;
    public final ConstraintLayout contentsWrapper;
    public final FrameLayout navigationContainer;
    /**
     * Declared among the public fields but private; callers reach it only through getRoot.
     */
    private final FrameLayout rootView;
    public final FrameLayout textContainer;

    private CreatorBriefsTextEditorBinding(FrameLayout rootView, FrameLayout actionsContainer, ComposeView composeView, ConstraintLayout contentsWrapper, FrameLayout navigationContainer, FrameLayout textContainer) {
        this.rootView = rootView;
        this.actionsContainer = actionsContainer;
        this.composeView = composeView;
        this.contentsWrapper = contentsWrapper;
        this.navigationContainer = navigationContainer;
        this.textContainer = textContainer;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CreatorBriefsTextEditorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static CreatorBriefsTextEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.creator_briefs_text_editor, parent, false);
        // Requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is actions_container, compose_view, contents_wrapper, navigation_container,
     * text_container, and a layout missing several of them reports only the first in that order.
     * For example, with compose_view and text_container both absent, the message names
     * compose_view.
     */
    public static CreatorBriefsTextEditorBinding bind(View rootView) {
        int id = R.id.actions_container;
        FrameLayout actionsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (actionsContainer != null) {
            int composeViewId = R.id.compose_view;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, composeViewId);
            if (composeView != null) {
                int contentsWrapperId = R.id.contents_wrapper;
                ConstraintLayout contentsWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentsWrapperId);
                if (contentsWrapper != null) {
                    int navigationContainerId = R.id.navigation_container;
                    FrameLayout navigationContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, navigationContainerId);
                    if (navigationContainer != null) {
                        int textContainerId = R.id.text_container;
                        FrameLayout textContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, textContainerId);
                        if (textContainer != null) {
                            return new CreatorBriefsTextEditorBinding((FrameLayout) rootView, actionsContainer, composeView, contentsWrapper, navigationContainer, textContainer);
                        }
                        id = textContainerId;
                    } else {
                        id = navigationContainerId;
                    }
                } else {
                    id = contentsWrapperId;
                }
            } else {
                id = composeViewId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
