/*
 * Binds the portrait quick actions layout, whose ConstraintLayout root holds an edit stream info
 * button and a share stream button; inflate loads the layout with attachment deferred, and bind
 * resolves both buttons by id and throws if either is missing, so each binding exposes two
 * non-null buttons.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.creator.broadcast.overlay.quick.actions.R;

public final class BroadcastOverlayQuickActionsPortraitLayoutBinding implements ViewBinding {
    public final AppCompatImageButton editStreamInfoQuickAction;
    private final ConstraintLayout rootView;
    public final ConstraintLayout quickActionsRoot;
    public final AppCompatImageButton shareStreamQuickAction;

    private BroadcastOverlayQuickActionsPortraitLayoutBinding(ConstraintLayout rootView, AppCompatImageButton editStreamInfoQuickAction, ConstraintLayout quickActionsRoot, AppCompatImageButton shareStreamQuickAction) {
        this.rootView = rootView;
        this.editStreamInfoQuickAction = editStreamInfoQuickAction;
        this.quickActionsRoot = quickActionsRoot;
        this.shareStreamQuickAction = shareStreamQuickAction;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BroadcastOverlayQuickActionsPortraitLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BroadcastOverlayQuickActionsPortraitLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.broadcast_overlay_quick_actions_portrait_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup so that, on failure, the shared error path below reports
     * the id that was actually missing; for example, if the edit button is found but the share
     * button is not, id holds the share id.
     */
    public static BroadcastOverlayQuickActionsPortraitLayoutBinding bind(View rootView) {
        int id = R.id.edit_stream_info_quick_action;
        AppCompatImageButton editStreamInfoQuickAction = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (editStreamInfoQuickAction != null) {
            // The root layout doubles as the quick actions container
            ConstraintLayout quickActionsRoot = (ConstraintLayout) rootView;
            id = R.id.share_stream_quick_action;
            AppCompatImageButton shareStreamQuickAction = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (shareStreamQuickAction != null) {
                // The same root object fills both rootView and quickActionsRoot, so getRoot and
                // quickActionsRoot refer to one view.
                return new BroadcastOverlayQuickActionsPortraitLayoutBinding(quickActionsRoot, editStreamInfoQuickAction, quickActionsRoot, shareStreamQuickAction);
            }
        }
        // Reached only when a lookup returned null; the id's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
