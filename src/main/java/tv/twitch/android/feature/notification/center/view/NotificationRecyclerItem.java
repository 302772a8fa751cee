/*
 * Adapter item for one notification model in the notification center list. The adapter gets the
 * row layout and a holder constructor from this item; the holder builds a NotificationViewDelegate
 * inside the inflated row, and bindToViewHolder hands the delegate the model, the action listener
 * and the row's current adapter position.
 */
package tv.twitch.android.feature.notification.center.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.feature.notification.center.R;
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel;

public class NotificationRecyclerItem extends ModelRecyclerAdapterItem<OnsiteNotificationModel> {
    private NotificationCenterPresenter.NotificationActionListener mNotificationActionListener;

    public NotificationRecyclerItem(FragmentActivity fragmentActivity, OnsiteNotificationModel model, NotificationCenterPresenter.NotificationActionListener notificationActionListener) {
        super(fragmentActivity, model);
        this.mNotificationActionListener = notificationActionListener;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder holder) {
        // Holders of any other type are left untouched.
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
            // The position is read at bind time, so it reflects where the row sits in the adapter
            // at that moment.
            notificationHolder.notification.bind(getModel(), this.mNotificationActionListener, notificationHolder.getAdapterPosition());
        }
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return NotificationViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.notification_center_notification;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        // Returns itself, so the item is its own nested item.
        return this;
    }

    public static class NotificationViewHolder extends AbstractTwitchRecyclerViewHolder {
        public final NotificationViewDelegate notification;

        NotificationViewHolder(View itemView) {
            super(itemView);
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // The row layout's root must be a ViewGroup, since the delegate's content view is
            // added to it.
            ViewGroup group = (ViewGroup) itemView;
            this.notification = NotificationViewDelegate.create(inflater, group);
            // Added once when the holder is created; later binds reuse this same delegate.
            group.addView(this.notification.getContentView());
        }
    }
}
