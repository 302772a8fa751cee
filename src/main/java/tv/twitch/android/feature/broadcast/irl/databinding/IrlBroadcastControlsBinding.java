/*
 * Binds the broadcast controls layout, a ConstraintLayout holding four ImageViews, each exposed as
 * a public final field. bind resolves them one at a time and returns a binding only after all four
 * are found; if any is absent it stops at that one and throws with its resource name. Both inflate
 * overloads funnel into bind, so instances built either way are complete.
 */
package tv.twitch.android.feature.broadcast.irl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.broadcast.irl.R;

public final class IrlBroadcastControlsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView actionOverflowButton;

    public final ImageView microphoneButton;

    public final ImageView swapCameraButton;

    public final ImageView switchSceneButton;

    private IrlBroadcastControlsBinding(ConstraintLayout rootView, ImageView actionOverflowButton,
            ImageView microphoneButton, ImageView swapCameraButton, ImageView switchSceneButton) {
        this.rootView = rootView;
        this.actionOverflowButton = actionOverflowButton;
        this.microphoneButton = microphoneButton;
        this.swapCameraButton = swapCameraButton;
        this.switchSceneButton = switchSceneButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IrlBroadcastControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IrlBroadcastControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the returned view instead of the parent; attachToParent true
        // then adds it by hand to a parent that must be non-null.
        View root = inflater.inflate(R.layout.irl_broadcast_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IrlBroadcastControlsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a shared failure exit: every null check breaks to the code
        // after it, where id still holds the last identifier assigned. For example, if
        // microphone_button is missing, id equals R.id.microphone_button and the message names it,
        // while swap_camera_button and switch_scene_button are never looked up.
        missingId: {
            id = R.id.action_overflow_button;
            ImageView actionOverflowButton = ViewBindings.findChildViewById(rootView, id);
            if (actionOverflowButton == null) {
                break missingId;
            }

            id = R.id.microphone_button;
            ImageView microphoneButton = ViewBindings.findChildViewById(rootView, id);
            if (microphoneButton == null) {
                break missingId;
            }

            id = R.id.swap_camera_button;
            ImageView swapCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (swapCameraButton == null) {
                break missingId;
            }

            id = R.id.switch_scene_button;
            ImageView switchSceneButton = ViewBindings.findChildViewById(rootView, id);
            if (switchSceneButton == null) {
                break missingId;
            }

            return new IrlBroadcastControlsBinding((ConstraintLayout) rootView,
                    actionOverflowButton, microphoneButton, swapCameraButton, switchSceneButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
