/*
 * Keeps the signed-in account in one private preferences file. The token and the flags are plain
 * entries, while the user and the channel permission map are stored as Gson JSON. No account value
 * is held in fields, so every getter reads the preferences again and every user getter decodes the
 * user JSON anew. A change to one user field is a read, change and write of the whole user. Writes
 * use apply, so the in-memory preferences change at once and reach disk later. Being signed in
 * means having both a non-empty token and a positive user id.
 */
package tv.twitch.android.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import tv.twitch.android.app.core.ApplicationContext;
import tv.twitch.android.models.UserModel;

/**
 * The signed-in account: its token, its user and its account settings, kept in shared
 * preferences so that every instance reads the same account.
 */
public class TwitchAccountManager implements UserAccountProvider {
    /**
     * SharedPreferences opened under the same name share one in-memory copy per process, so a
     * write by one manager is seen at once by all others.
     */
    private static final String PREFS_NAME = "TwitchAccountManager";
    private static final String KEY_AUTH_TOKEN = "authToken";
    private static final String KEY_USER = "user";
    private static final String KEY_STAFF = "isStaff";
    private static final String KEY_READABLE_CHAT_COLORS = "readableChatColors";
    private static final String KEY_PREDICTIONS_TOS = "predictionsTermsOfService";
    private static final String KEY_PUSH_NOTIFICATIONS = "pushNotificationsEnabled";
    private static final String KEY_EMAIL_REUSABLE = "emailReusable";
    private static final String KEY_SKIPPED_LOGIN = "hasSkippedLogin";
    private static final String KEY_OS_NOTIFICATION_SETTINGS = "osNotificationSettings";
    private static final String KEY_EMAIL_VERIFICATION_BANNER = "showEmailVerificationBanner";
    private static final String KEY_UNDER_AGE_LOCK_OUT_DURATION = "underAgeSignupLockOutDuration";
    private static final String KEY_UNDER_AGE_UNLOCK_TIME = "underAgeSignupUnlockTime";
    private static final String KEY_TWO_FACTOR = "twoFactorEnabled";
    private static final String KEY_REFERRAL_LINK = "referralLink";

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    @Inject
    public TwitchAccountManager() {
        this(ApplicationContext.getInstance().getContext());
    }

    public TwitchAccountManager(Context context) {
        // Using the application context keeps this manager from holding whatever activity context
        // was passed in.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or an empty one (id -1) while nobody is signed in.
     */
    public UserModel getUserModel() {
        String json = mPrefs.getString(KEY_USER, null);
        // A missing key and the JSON text null both end in a fresh UserModel rather than null, so
        // callers can use its getters without a check.
        UserModel user = json != null ? mGson.fromJson(json, UserModel.class) : null;
        return user != null ? user : new UserModel();
    }

    public void setUserModel(UserModel userModel) {
        // Gson writes the whole model, so a partly filled model replaces every stored user field.
        mPrefs.edit().putString(KEY_USER, mGson.toJson(userModel)).apply();
    }

    public boolean isLoggedIn() {
        // A token alone is not enough. If the token is set but the user was removed, the id comes
        // from the empty model, and the check fails unless that id is above 0.
        return !TextUtils.isEmpty(getAuthToken()) && getUserId() > 0;
    }

    public String getAuthToken() {
        return mPrefs.getString(KEY_AUTH_TOKEN, null);
    }

    public void setAuthToken(String authToken) {
        mPrefs.edit().putString(KEY_AUTH_TOKEN, authToken).apply();
    }

    public int getUserId() {
        return getUserModel().getId();
    }

    public boolean isLoggedInUserId(int userId) {
        // Gives false while signed out, even when the stored user's id matches.
        return isLoggedIn() && getUserId() == userId;
    }

    public boolean isCurrentLoginUser(String userId) {
        // The ids are compared as text, so "42" matches user 42 while "042" and " 42" do not.
        return isLoggedIn() && String.valueOf(getUserId()).equals(userId);
    }

    public String getUsername() {
        String name = getUserModel().getName();
        // An empty name becomes null, so callers see a single absent value for both cases.
        return TextUtils.isEmpty(name) ? null : name;
    }

    public String getDisplayName() {
        String displayName = getUserModel().getDisplayName();
        // Falls back to the username when the display name is empty, and so gives null when both
        // are empty.
        return TextUtils.isEmpty(displayName) ? getUsername() : displayName;
    }

    public String getEmail() {
        return getUserModel().getEmail();
    }

    public boolean isEmailVerified() {
        return getUserModel().isEmailVerified();
    }

    public String getBio() {
        return getUserModel().getBio();
    }

    public String getLogo() {
        return getUserModel().getLogoURL();
    }

    public void setLogo(String logoUrl) {
        // Only the logo changes. With no stored user, a fresh UserModel carrying just this logo is
        // written.
        UserModel user = getUserModel();
        user.setLogoURL(logoUrl);
        setUserModel(user);
    }

    public String getBanner() {
        return getUserModel().getBannerURL();
    }

    public String getCreatorColorHex() {
        return getUserModel().getCreatorColorHex();
    }

    public String getPhoneNumber() {
        return getUserModel().getPhoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        // The same read, change and write as setLogo, applied to the phone number.
        UserModel user = getUserModel();
        user.setPhoneNumber(phoneNumber);
        setUserModel(user);
    }

    public boolean getHasTurbo() {
        return getUserModel().getHasTurbo();
    }

    public boolean isPartner() {
        return getUserModel().isPartner();
    }

    public boolean isAffiliate() {
        return getUserModel().isAffiliate();
    }

    /**
     * Partners and affiliates earn from their channel.
     */
    public boolean isPaidCreator() {
        return isPartner() || isAffiliate();
    }

    public boolean isStaff() {
        return mPrefs.getBoolean(KEY_STAFF, false);
    }

    /**
     * The account's creation time, or 0 when it is unknown or unreadable.
     */
    public long getAccountCreationDateInMillis() {
        String createdAt = getUserModel().getAccountCreationDate();
        if (createdAt == null) {
            return 0;
        }
        // A new formatter is made on each call because SimpleDateFormat keeps parse state. The
        // pattern has no zone, so the time is taken as UTC. parse(String) reads from the start and
        // ignores anything after the seconds, such as a fractional part or a trailing Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(createdAt);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            // Text that does not match the pattern from its start ends here with 0, the same
            // result as a missing value.
            return 0;
        }
    }

    /**
     * The two-factor status as the user info gives it ("true" or "false"), null before it came.
     */
    public String getHasTwoFactorAuthenticationEnabled() {
        return mPrefs.getString(KEY_TWO_FACTOR, null);
    }

    public void setHasTwoFactorAuthenticationEnabled(String status) {
        mPrefs.edit().putString(KEY_TWO_FACTOR, status).apply();
    }

    public String getReferralLink() {
        return mPrefs.getString(KEY_REFERRAL_LINK, null);
    }

    public boolean isReadableChatColorsEnabled() {
        return mPrefs.getBoolean(KEY_READABLE_CHAT_COLORS, false);
    }

    public void setReadableChatColorsEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_READABLE_CHAT_COLORS, enabled).apply();
    }

    public boolean getHasAcceptedPredictionsTermsOfService() {
        return mPrefs.getBoolean(KEY_PREDICTIONS_TOS, false);
    }

    public void setHasAcceptedPredictionsTermsOfService(boolean accepted) {
        mPrefs.edit().putBoolean(KEY_PREDICTIONS_TOS, accepted).apply();
    }

    public boolean getPushNotificationsEnabled() {
        // Push notifications count as on until they are set off, while the other boolean getters
        // here default to false.
        return mPrefs.getBoolean(KEY_PUSH_NOTIFICATIONS, true);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_PUSH_NOTIFICATIONS, enabled).apply();
    }

    public boolean isEmailReusable() {
        return mPrefs.getBoolean(KEY_EMAIL_REUSABLE, false);
    }

    public void setEmailReusable(boolean reusable) {
        mPrefs.edit().putBoolean(KEY_EMAIL_REUSABLE, reusable).apply();
    }

    public void setHasSkippedLogin(boolean hasSkippedLogin) {
        mPrefs.edit().putBoolean(KEY_SKIPPED_LOGIN, hasSkippedLogin).apply();
    }

    /**
     * The last notification permissions seen, by channel id; a copy the caller may change.
     */
    public Map<String, Boolean> getOsNotificationSettings() {
        String json = mPrefs.getString(KEY_OS_NOTIFICATION_SETTINGS, null);
        Map<String, Boolean> settings = json != null
                ? mGson.fromJson(json, new TypeToken<HashMap<String, Boolean>>() {}.getType())
                : null;
        // A null map passed to the setter is stored as the JSON text null, which decodes to null
        // and so reads back as an empty map.
        return settings != null ? settings : new HashMap<>();
    }

    public void setOsNotificationSettings(Map<String, Boolean> settings) {
        mPrefs.edit().putString(KEY_OS_NOTIFICATION_SETTINGS, mGson.toJson(settings)).apply();
    }

    public boolean getShouldShowEmailVerificationBanner() {
        return mPrefs.getBoolean(KEY_EMAIL_VERIFICATION_BANNER, false);
    }

    public void setShouldShowEmailVerificationBanner(boolean show) {
        mPrefs.edit().putBoolean(KEY_EMAIL_VERIFICATION_BANNER, show).apply();
    }

    /**
     * The banner stays while a signed-in user's email is unverified, unless it was switched off
     * (on a launch that verifies the email, or once it is verified).
     */
    public boolean shouldShowEmailVerificationPersistentBanner() {
        // For example, the flag on and the email unverified still give false while signed out.
        return getShouldShowEmailVerificationBanner() && isLoggedIn() && !isEmailVerified();
    }

    public long getUnderAgeSignupLockOutDurationSeconds() {
        return mPrefs.getLong(KEY_UNDER_AGE_LOCK_OUT_DURATION, 0);
    }

    public void setUnderAgeSignupLockOutDurationSeconds(long durationSeconds) {
        mPrefs.edit().putLong(KEY_UNDER_AGE_LOCK_OUT_DURATION, durationSeconds).apply();
    }

    /**
     * Starts the lock-out that follows an under-age signup attempt.
     */
    public void updateUnderAgeSignupUnlockTime() {
        // The duration is converted from seconds to milliseconds: 3600 stored gives now plus
        // 3,600,000 ms. With no duration stored it is 0, so the unlock time is now and signup is
        // not locked.
        mPrefs.edit()
                .putLong(KEY_UNDER_AGE_UNLOCK_TIME, System.currentTimeMillis() + getUnderAgeSignupLockOutDurationSeconds() * 1000)
                .apply();
    }

    public boolean isSignupLockedByUnderAgeTimeout() {
        // The comparison is strict, and the stored time defaults to 0, so with no attempt recorded
        // signup is not locked. The lock ends by itself once the clock passes the stored time.
        return System.currentTimeMillis() < mPrefs.getLong(KEY_UNDER_AGE_UNLOCK_TIME, 0);
    }

    /**
     * Forgets the signed-in user and token; device-wide settings stay.
     */
    public void invalidUserForLogout() {
        // Seven account keys are removed. Readable chat colours, push notifications, email reuse,
        // skipped login, notification permissions and both under-age entries remain, so a lock-out
        // lasts across sign-outs.
        mPrefs.edit()
                .remove(KEY_AUTH_TOKEN)
                .remove(KEY_USER)
                .remove(KEY_STAFF)
                .remove(KEY_TWO_FACTOR)
                .remove(KEY_REFERRAL_LINK)
                .remove(KEY_PREDICTIONS_TOS)
                .remove(KEY_EMAIL_VERIFICATION_BANNER)
                .apply();
    }

    public void clear() {
        // Removes every key, including the under-age lock-out and the device settings, so each
        // getter returns its default afterwards.
        mPrefs.edit().clear().apply();
    }
}
