package com.amazon.avod.media.playback;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A thread-safe singleton class that manages the mapping of titleId to userWatchSessionId for all playbacks.
 * The purpose is to have a single location where you can always find a userWatchSessionId for a titleId.
 */
@ThreadSafe
public class UserWatchSessionIdManager {
    /**
     * Guards every read and write of the map below, because a plain HashMap is not safe to share
     * between threads.
     */
    private final Object mMutex = new Object();
    /**
     * Keys are titleIds and values are userWatchSessionIds. Neither is ever null, because set and
     * getOrCreate reject null input and only store non-null strings. An entry stays until remove
     * or clearAll.
     */
    private final Map<String, String> mTitleIdToUserWatchSessionIdMap = new HashMap<>();

    /**
     * Instances are created only by the holder class and by resetInstance.
     */
    private UserWatchSessionIdManager() {
    }

    /**
     * Always returns the same instance of this singleton ID manager.
     * Use the getOrCreate() API to create userWatchSessionIds for your titleIds and use them in all playback related API calls.
     * @return The instance of the UserWatchSessionIdManager.
     */
    public static UserWatchSessionIdManager getInstance() {
        // Reads the volatile holder field on every call. A caller that keeps the returned
        // reference keeps using the old map after setInstance or resetInstance.
        return SingletonHolder.sInstance;
    }

    /**
     * Replaces the singleton instance; meant for making the instance accessible in tests.
     * @param instance The new instance for the singleton.
     */
    @OnlyForTesting
    public static void setInstance(UserWatchSessionIdManager instance) {
        SingletonHolder.sInstance = instance;
    }

    /**
     * Reset the whole instance by creating a new singleton. Use with care!
     */
    @OnlyForTesting
    public static void resetInstance() {
        // All existing mappings are dropped for future getInstance callers. References already
        // held elsewhere still point at the old instance and its map.
        SingletonHolder.sInstance = new UserWatchSessionIdManager();
    }

    /**
     * Adds a new titleId to userWatchSessionId mapping. This API is exposed so you can communicate your own userWatchSessionId
     * to the manager which it then used for all playback internal API calls.
     * If there was already a userWatchSessionId set before it will be replaced by the new one.
     * The userWatchSessionId set here will be used by all playbacks using this titleId.
     * @param titleId The titleId to be linked with the userWatchSessionId.
     * @param userWatchSessionId The userWatchSessionId to be used for playback of a specific titleId.
     */
    public void set(@Nonnull String titleId, @Nonnull String userWatchSessionId) {
        Preconditions.checkNotNull(titleId, "titleId");
        Preconditions.checkNotNull(userWatchSessionId, "userWatchSessionId");
        synchronized (mMutex) {
            DLog.devf("UserWatchSessionIdManager: set(%s, %s)", titleId, userWatchSessionId);
            // Replaces any earlier value, including one made by getOrCreate. Logging inside the
            // lock keeps the log order the same as the order of map updates.
            mTitleIdToUserWatchSessionIdMap.put(titleId, userWatchSessionId);
        }
    }

    /**
     * Gets the userWatchSessionId for the titleId if one exists or creates and saves one if it doesn't exist yet.
     * If you want to keep NOT return multiple different userWatchSessionIds for the same titleIds,
     * you have to call this method (at least once) if you want to be sure that there exists a userWatchSessionId for a titleId.
     * Then you can always be sure that you pass the same userWatchSessionId in all API player calls.
     * @param titleId The titleId to retrieve the userWatchSessionId for.
     * @return Either the existing or a newly created userWatchSessionId.
     */
    @Nonnull
    public String getOrCreate(@Nonnull String titleId) {
        Preconditions.checkNotNull(titleId, "titleId");
        synchronized (mMutex) {
            // The check and the put run under the same lock, so concurrent calls for one titleId
            // all get the same id and never create two.
            if (!mTitleIdToUserWatchSessionIdMap.containsKey(titleId)) {
              // A random UUID string, 36 characters in 8-4-4-4-12 hex groups. After remove or
              // clearAll, the next call makes a different id.
              final String newUserWatchSessionId = UUID.randomUUID().toString();
                mTitleIdToUserWatchSessionIdMap.put(titleId, newUserWatchSessionId);
                DLog.devf("UserWatchSessionIdManager: getOrCreate(%s): created %s", titleId, newUserWatchSessionId);
                return newUserWatchSessionId;
            }
            else {
                // Never null here, since stored values are never null.
                final String existingUserWatchSessionId = mTitleIdToUserWatchSessionIdMap.get(titleId);
                DLog.devf("UserWatchSessionIdManager: getOrCreate(%s): returned %s", titleId, existingUserWatchSessionId);
                return existingUserWatchSessionId;
            }
        }
    }

    /**
     * Removes the userWatchSessionId mapping for the specified titleId.
     * Internally there will not be a userWatchSessionId for the titleId any longer.
     * @param titleId The titleId to be removed.
     */
    public void remove(@Nonnull String titleId) {
        Preconditions.checkNotNull(titleId, "titleId");
        synchronized (mMutex) {
            DLog.devf("UserWatchSessionIdManager: remove(%s)", titleId);
            // Removing a titleId that has no mapping does nothing.
            mTitleIdToUserWatchSessionIdMap.remove(titleId);
        }
    }

    /**
     * Removes all userWatchSessionIds for all titleIds from the mapping.
     * Internally there will be no userWatchSessionId for any titleId.
     */
    public void clearAll() {
        synchronized (mMutex) {
            DLog.devf("UserWatchSessionIdManager: clearAll()");
            mTitleIdToUserWatchSessionIdMap.clear();
        }
    }

    // Only private constructor is called here so it is thread-safe.
    // It is the only allowed constructor since we have a singleton.
    private static class SingletonHolder {
        /**
         * Volatile so that the writes in setInstance and resetInstance are seen by other threads.
         * The JVM initializes this holder class once, on first access.
         */
        private static volatile UserWatchSessionIdManager sInstance = new UserWatchSessionIdManager();
    }
}
