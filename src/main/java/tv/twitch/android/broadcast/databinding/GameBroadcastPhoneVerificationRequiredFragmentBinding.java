/*
 * Binds the views of the phone-verification-required screen so callers can reach them through
 * typed fields. inflate builds the layout from
 * R.layout.game_broadcast_phone_verification_required_fragment and passes its root to bind. bind
 * finds the icon, button, subtitle and title children by id and stores them with the root in a new
 * instance. The root view must be a ScrollView because bind casts it, and a missing child makes
 * bind throw rather than return a partly filled binding.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraLarge;

public final class GameBroadcastPhoneVerificationRequiredFragmentBinding implements ViewBinding {
    public final ImageView gameBroadcastPhoneVerificationIcon;
    public final TextView gameBroadcastPhoneVerificationRequiredButton;
    public final TextView gameBroadcastPhoneVerificationRequiredSubtitle;
    public final TitleExtraLarge gameBroadcastPhoneVerificationRequiredTitle;
    /**
     * Holds the view given to bind, after the cast to ScrollView; getRoot returns it unchanged.
     */
    private final ScrollView rootView;

    private GameBroadcastPhoneVerificationRequiredFragmentBinding(ScrollView scrollView, ImageView imageView, TextView textView, TextView textView2, TitleExtraLarge titleExtraLarge) {
        this.rootView = scrollView;
        this.gameBroadcastPhoneVerificationIcon = imageView;
        this.gameBroadcastPhoneVerificationRequiredButton = textView;
        this.gameBroadcastPhoneVerificationRequiredSubtitle = textView2;
        this.gameBroadcastPhoneVerificationRequiredTitle = titleExtraLarge;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * The layout is always inflated with attach set to false and is added with addView only when
     * attachToParent is true. In that case viewGroup must be non-null, or addView throws a
     * NullPointerException.
     */
    public static GameBroadcastPhoneVerificationRequiredFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.game_broadcast_phone_verification_required_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static GameBroadcastPhoneVerificationRequiredFragmentBinding bind(View view) {
        // id is reassigned before each lookup, so on failure it holds the id of the first view not
        // found. For example, if the icon is found but the button is not, id is the button's id
        // and the exception names that resource.
        int id = R.id.game_broadcast_phone_verification_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.game_broadcast_phone_verification_required_button;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.game_broadcast_phone_verification_required_subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.game_broadcast_phone_verification_required_title;
                    TitleExtraLarge titleExtraLarge = (TitleExtraLarge) ViewBindings.findChildViewById(view, id);
                    if (titleExtraLarge != null) {
                        // Only reached when all four lookups succeed; the cast throws
                        // ClassCastException if the bound root is not a ScrollView.
                        return new GameBroadcastPhoneVerificationRequiredFragmentBinding((ScrollView) view, imageView, textView, textView2, titleExtraLarge);
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name so the message identifies
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
