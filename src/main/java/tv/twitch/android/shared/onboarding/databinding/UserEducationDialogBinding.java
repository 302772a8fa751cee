/*
 * Wraps the education dialog layout, whose `FrameLayout` root contains one nested card. `inflate`
 * builds the view tree and hands it to `bind`. `bind` finds the card child and delegates to
 * `UserEducationCardBinding.bind`, so a missing view at either level throws a NullPointerException
 * naming it.
 */
package tv.twitch.android.shared.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.onboarding.R;

public final class UserEducationDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final UserEducationCardBinding userEducationCard;

    private UserEducationDialogBinding(FrameLayout rootView, UserEducationCardBinding userEducationCard) {
        this.rootView = rootView;
        this.userEducationCard = userEducationCard;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UserEducationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating unattached and adding the view afterwards makes the returned root the layout
        // itself, not the parent. A true `attachToParent` needs a non-null parent.
        View root = inflater.inflate(R.layout.user_education_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserEducationDialogBinding bind(View rootView) {
        int id = R.id.user_education_card;
        View userEducationCard = ViewBindings.findChildViewById(rootView, id);
        if (userEducationCard == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Missing views inside the card are reported by the card binder, not here.
        UserEducationCardBinding binding = UserEducationCardBinding.bind(userEducationCard);

        return new UserEducationDialogBinding((FrameLayout) rootView, binding);
    }
}
