/*
 * View binding for an overlay layout whose root is a ConstraintLayout holding a TitleExtraLarge
 * text and a NetworkImageWidget icon. inflate() builds the view tree and passes it to bind().
 * bind() looks up both children by id and throws if either is absent, so a constructed binding
 * always holds non-null references to both.
 */
package tv.twitch.android.shared.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraLarge;
import tv.twitch.android.shared.broadcast.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public final class BeRightBackOverlayViewBinding implements ViewBinding {
    public final TitleExtraLarge beRightBackText;
    public final NetworkImageWidget profileIcon;
    private final ConstraintLayout rootView;

    private BeRightBackOverlayViewBinding(ConstraintLayout rootView2, TitleExtraLarge beRightBackText2, NetworkImageWidget profileIcon2) {
        this.rootView = rootView2;
        this.beRightBackText = beRightBackText2;
        this.profileIcon = profileIcon2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BeRightBackOverlayViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens by addView below. A null
        // parent therefore works only with attachToParent false, and passing true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.be_right_back_overlay_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The text is checked first and the icon second, so when both are missing the exception names
     * the text's id.
     */
    public static BeRightBackOverlayViewBinding bind(View rootView2) {
        int id = R.id.be_right_back_text;
        TitleExtraLarge beRightBackText2 = (TitleExtraLarge) ViewBindings.findChildViewById(rootView2, id);
        if (beRightBackText2 != null) {
            int id2 = R.id.profile_icon;
            NetworkImageWidget profileIcon2 = (NetworkImageWidget) ViewBindings.findChildViewById(rootView2, id2);
            if (profileIcon2 != null) {
                // The cast requires the root view itself to be a ConstraintLayout; any other root
                // type fails with ClassCastException.
                return new BeRightBackOverlayViewBinding((ConstraintLayout) rootView2, beRightBackText2, profileIcon2);
            }
            // Switching id makes the exception below report the icon's resource name when only the
            // icon is missing.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
