/*
 * Renders one onsite notification as a list row and reports the user's taps on it. The static
 * factory inflates the row layout, and the constructor looks up each child view once and keeps the
 * layout's starting background. Each bind call rewires the click, long-press and thumbnail
 * listeners for the given model and position. It then sets every view's visibility, text and style
 * in both branches, so nothing from an earlier bind is left behind. Tapping an unread row marks
 * the model read and gives the row a flat read background; the next bind puts the default
 * background back.
 */
package tv.twitch.android.feature.notification.center.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import ru.noties.markwon.Markwon;
import ru.noties.markwon.SpannableConfiguration;

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate;
import tv.twitch.android.feature.notification.center.R;
import tv.twitch.android.core.strings.DateUtil;
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel;
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationType;
import tv.twitch.android.shared.ui.elements.GlideHelper;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;
import tv.twitch.android.util.StringUtils;

public class NotificationViewDelegate extends BaseViewDelegate {
    private ConstraintLayout mRoot;
    private FrameLayout mUnreadIndicator;
    private NetworkImageWidget mThumbnail;
    private TextView mBody;
    private TextView mTimeAgo;
    private TextView mCategory;
    private TextView mCategorySeparator;
    /**
     * Background the layout starts with, taken before any bind changes it, so bind can restore it
     * after a click has swapped in the read color.
     */
    private Drawable mDefaultBackground;

    public static NotificationViewDelegate create(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed only for layout parameters; attachToRoot is false, so the caller
        // decides where the row is added.
        View view = inflater.inflate(R.layout.notification_view_delegate, parent, false);
        return new NotificationViewDelegate(inflater.getContext(), view);
    }

    private NotificationViewDelegate(Context context, View contentView) {
        super(context, contentView);

        mUnreadIndicator = contentView.findViewById(R.id.unread_indicator);
        mRoot = contentView.findViewById(R.id.root);
        // Must be read here, before any bind or click calls setBackground, or the saved default
        // would be the read color.
        mDefaultBackground = mRoot.getBackground();
        mThumbnail = contentView.findViewById(R.id.thumbnail);
        mBody = contentView.findViewById(R.id.body);
        mTimeAgo = contentView.findViewById(R.id.time_ago);
        mCategory = contentView.findViewById(R.id.notification_category);
        mCategorySeparator = contentView.findViewById(R.id.notification_category_separator);
    }


    /**
     * The position is not used for drawing; it is handed back to each listener callback. The
     * listener may be null, and every callback checks for that before calling it.
     */
    public void bind(OnsiteNotificationModel notification,
                     NotificationCenterPresenter.NotificationActionListener notificationActionListener,
                     int position) {
        // The lambdas capture this call's notification and position, and binding again replaces
        // all of them, so taps always report the latest model.
        mRoot.setOnClickListener(v -> {
            if (notificationActionListener != null) {
                notificationActionListener.onNotificationClicked(notification, position);
            }

            // Mark as read and update the background since we've now read this notification
            if (!notification.getRead()) {
                // Changes the shared model itself, so a later bind of the same model hides the
                // unread indicator and draws the body in the read style.
                notification.setRead(true);
                mRoot.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), tv.twitch.android.core.resources.R.color.background_base)));
            }
        });

        mRoot.setOnLongClickListener(v -> {
            if (notificationActionListener != null) {
                notificationActionListener.onNotificationLongPress(notification, getContentView(), position);
            }
            // Returning true consumes the long press, even with no listener, so the row's click
            // handler does not also run.
            return true;
        });

        // Resets the background before styling, because an earlier click may have left the read
        // color on this row.
        mRoot.setBackground(mDefaultBackground);

        // unread notification indicator
        if (notification.getRead()) {
            mUnreadIndicator.setVisibility(View.GONE);
        } else {
            mUnreadIndicator.setVisibility(View.VISIBLE);
        }

        // show thumbnail if one was provided
        if (!StringUtils.isEmpty(notification.getThumbnailUrl())) {
            mThumbnail.setVisibility(View.VISIBLE);
            // Types chosen by the helper get a circular crop with a circular user placeholder; any
            // other type gets rounded corners, and 0 overwrites placeholder and fallback values
            // left by an earlier circular bind.
            if (shouldUseCircleAvatarForNotificationType(notification)) {
                mThumbnail.setFallbackId(tv.twitch.android.core.resources.R.drawable.user_placeholder_circular);
                mThumbnail.setPlaceholderResId(tv.twitch.android.core.resources.R.drawable.user_placeholder_circular);
                mThumbnail.setImageDisplayMode(GlideHelper.DisplayMode.CIRCLE_CROP);
            } else {
                mThumbnail.setFallbackId(0);
                mThumbnail.setPlaceholderResId(0);
                mThumbnail.setImageDisplayMode(GlideHelper.DisplayMode.ROUNDED_CORNERS);
            }

            mThumbnail.setImageURL(notification.getThumbnailUrl());
            // A separate listener from the row's, so tapping the thumbnail reports a profile click
            // instead of a notification click.
            mThumbnail.setOnClickListener(v -> {
                if (notificationActionListener != null) {
                    notificationActionListener.onNotificationProfileClicked(notification, position);
                }
            });
        } else {
            mThumbnail.setVisibility(View.GONE);
        }

        // notification body
        if (notification.getBody() != null) {
            // grab our notification text and markdown render it
            CharSequence messageBody = Markwon.markdown(
                    SpannableConfiguration.create(getContext()), notification.getBody());
            mBody.setText(messageBody);
            mBody.setVisibility(View.VISIBLE);
            // Read rows use the text_alt_2 color at normal weight, unread rows text_base in bold;
            // both branches set both values so a reused row is fully restyled.
            if (notification.getRead()) {
                mBody.setTextColor(getContext().getResources().getColor(tv.twitch.android.core.resources.R.color.text_alt_2));
                mBody.setTypeface(null, Typeface.NORMAL);
            } else {
                mBody.setTextColor(getContext().getResources().getColor(tv.twitch.android.core.resources.R.color.text_base));
                mBody.setTypeface(null, Typeface.BOLD);
            }
        } else {
            mBody.setVisibility(View.GONE);
        }

        // time ago
        if (!StringUtils.isEmpty(notification.getUpdatedAt())) {
            // show updated_at when we have it
            mTimeAgo.setVisibility(View.VISIBLE);
            // updatedAt wins over createdAt: with updatedAt empty and createdAt set, the else-if
            // branch formats createdAt instead.
            mTimeAgo.setText(DateUtil.formatRelativeDateString(getContext(), notification.getUpdatedAt()));
        } else if (!StringUtils.isEmpty(notification.getCreatedAt())) {
            // show created_at if no updated_at is available
            mTimeAgo.setVisibility(View.VISIBLE);
            mTimeAgo.setText(DateUtil.formatRelativeDateString(getContext(), notification.getCreatedAt()));
        } else {
            mTimeAgo.setVisibility(View.GONE);
        }

        // A null category, or one whose string form is empty, clears both texts; otherwise the
        // category supplies its own string resource id for the label.
        if (notification.getCategory() != null && !StringUtils.isEmpty(notification.getCategory().toString())) {
            mCategorySeparator.setText(getContext().getResources().getText(tv.twitch.android.core.strings.R.string.notification_category_separator));
            mCategory.setText(getContext().getResources().getText(notification.getCategory().getDisplayTextResId()));
        } else {
            // These views stay visible but have no text, unlike the other sections, which are
            // hidden with GONE.
            mCategorySeparator.setText(null);
            mCategory.setText(null);
        }
    }

    /**
     * Whether the thumbnail for this notification's type is shown as a circular avatar.
     */
    private boolean shouldUseCircleAvatarForNotificationType(OnsiteNotificationModel notification) {
        // An empty type string, or one that fromString maps to null, returns false. Only the seven
        // listed types return true; any other type falls out of the switch and reaches the final
        // false.
        String typeString = notification.getType();
        if (!StringUtils.isEmpty(typeString)) {
            OnsiteNotificationType type = OnsiteNotificationType.fromString(typeString);
            if (type != null) {
                switch(type) {
                    case SubGiftReceived:
                    case HotClip:
                    case HotClipFollower:
                    case VodUpload:
                    case VodComment:
                    case VodCommentMod:
                    case VodCommentReply:
                        return true;
                }
            }
        }
        return false;
    }
}
