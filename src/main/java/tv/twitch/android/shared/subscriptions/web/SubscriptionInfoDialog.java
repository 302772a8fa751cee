/*
 * Bottom sheet dialog that shows a channel's subscription info through an injected presenter. show
 * packs the channel's id, login, display name, subscribed flag and referrer into the arguments and
 * shows the dialog by tag. onCreate registers a hide listener and asks the presenter to load
 * products for a channel model rebuilt from the injected channel fields. onCreateView then returns
 * the presenter's content view.
 */
package tv.twitch.android.shared.subscriptions.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment;
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel;

public class SubscriptionInfoDialog extends DaggerBottomSheetDialogFragment {

    @Inject @Named("channelId") Integer channelId;
    @Inject @Named("channelName") String channelLogin;
    @Inject @Named("channelDisplayName") String channelDisplayName;
    @Inject SubInfoPresenter presenter;

    public enum Referrer {
        Default("info"),
        Player("player");

        /**
         * show stores the constant's name(), such as Default, in the arguments, not this string.
         */
        public String referrerString;

        Referrer(String referrerString) {
            this.referrerString = referrerString;
        }
    }

    public static void show(SubscriptionChannelModel channelModel, final boolean subscribed, final Referrer referrer, final FragmentManager fragmentManager) {
        SubscriptionInfoDialog dialog = new SubscriptionInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelModel.getId());
        bundle.putString("channelName", channelModel.getName());
        bundle.putString("displayName", channelModel.getDisplayName());
        bundle.putBoolean("isSubscribed", subscribed);
        bundle.putString("referrer", referrer.name());
        dialog.setArguments(bundle);
        dialog.show(fragmentManager.beginTransaction(), "SubscriptionInfoDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter.setOnHideListener(() -> {
            // Dismisses only while a dialog exists and is showing, so a hide signal that arrives
            // after the sheet is gone does nothing.
            if (getDialog() != null && getDialog().isShowing()) {
                dismiss();
            }
            // The listener is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        presenter.loadSubscriptionProducts(new SubscriptionChannelModel(channelId, channelLogin, channelDisplayName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come before getContainerViewDelegate, whose content view becomes the
        // fragment's root.
        presenter.inflateViewDelegate();
        return presenter.getContainerViewDelegate().getContentView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged();
    }
}
