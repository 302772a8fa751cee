/*
 * Binds the views of the briefs_reactions_overlay layout to typed fields so callers can reach them
 * without repeated id lookups. Both inflate overloads funnel into bind. bind looks up seven
 * required child views by id in a fixed order and builds the binding only when every one is found.
 * The first missing view stops the search and its resource name goes into a NullPointerException,
 * so a layout that drops or renames an id fails at bind time rather than on first use.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.LoadingSpinner;
import tv.twitch.android.core.ui.kit.principles.typography.Footnote;
import tv.twitch.android.shared.creator.briefs.player.overlay.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an instance exists.
 */
public final class BriefsReactionsOverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView closeButton;
    public final LoadingSpinner loadingSpinner;
    public final ImageView reactionsButton;
    public final LinearLayout reactionsContainer;
    public final ConstraintLayout reactionsContainerContainer;
    public final RecyclerView recyclerView;
    public final Footnote totalReactionCount;

    private BriefsReactionsOverlayBinding(ConstraintLayout rootView, ImageView closeButton, LoadingSpinner loadingSpinner, ImageView reactionsButton, LinearLayout reactionsContainer, ConstraintLayout reactionsContainerContainer, RecyclerView recyclerView, Footnote totalReactionCount) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loadingSpinner = loadingSpinner;
        this.reactionsButton = reactionsButton;
        this.reactionsContainer = reactionsContainer;
        this.reactionsContainerContainer = reactionsContainerContainer;
        this.recyclerView = recyclerView;
        this.totalReactionCount = totalReactionCount;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent and no attachment, the root gets no layout params from a container; use the
     * three-argument form when a parent is known.
     */
    public static BriefsReactionsOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static BriefsReactionsOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build the root's layout
        // params from it, while attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.briefs_reactions_overlay, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup casts to the declared widget type, so an id found on a view of another class
     * throws ClassCastException, and the root is cast to ConstraintLayout the same way. rootView
     * must be the layout's top view, since the ids are looked up beneath it.
     */
    public static BriefsReactionsOverlayBinding bind(View rootView) {
        // id starts as the first required id, so a missing close button reaches the throw with id
        // still naming it.
        int id = R.id.close_button;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            int loadingSpinnerId = R.id.loading_spinner;
            LoadingSpinner loadingSpinner = (LoadingSpinner) ViewBindings.findChildViewById(rootView, loadingSpinnerId);
            if (loadingSpinner != null) {
                int reactionsButtonId = R.id.reactions_button;
                ImageView reactionsButton = (ImageView) ViewBindings.findChildViewById(rootView, reactionsButtonId);
                if (reactionsButton != null) {
                    int reactionsContainerId = R.id.reactions_container;
                    LinearLayout reactionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, reactionsContainerId);
                    if (reactionsContainer != null) {
                        int reactionsContainerContainerId = R.id.reactions_container_container;
                        ConstraintLayout reactionsContainerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, reactionsContainerContainerId);
                        if (reactionsContainerContainer != null) {
                            int recyclerViewId = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, recyclerViewId);
                            if (recyclerView != null) {
                                int totalReactionCountId = R.id.total_reaction_count;
                                Footnote totalReactionCount = (Footnote) ViewBindings.findChildViewById(rootView, totalReactionCountId);
                                if (totalReactionCount != null) {
                                    return new BriefsReactionsOverlayBinding((ConstraintLayout) rootView, closeButton, loadingSpinner, reactionsButton, reactionsContainer, reactionsContainerContainer, recyclerView, totalReactionCount);
                                }
                                // Each failure branch overwrites id with the view that was not
                                // found. For example, if the close button, spinner and reactions
                                // button are found but reactions_container is not, id becomes
                                // reactionsContainerId and the message names that resource.
                                id = totalReactionCountId;
                            } else {
                                id = recyclerViewId;
                            }
                        } else {
                            id = reactionsContainerContainerId;
                        }
                    } else {
                        id = reactionsContainerId;
                    }
                } else {
                    id = reactionsButtonId;
                }
            } else {
                id = loadingSpinnerId;
            }
        }
        // getResourceName turns the stored int into the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
