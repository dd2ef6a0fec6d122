/*
 * Stores one string of user input in the preferences store, under the showCalendarView key of the
 * user_input_cache store. DEFAULT exposes a holder whose single cache instance delegates both
 * reads and writes to the static methods of UserInputCacheStore. All access goes to that one key,
 * so every cache instance sees the same shared value.
 */
package flights;

import app.core.id.PreferencesStore;

public interface UserInputCache {

    public String getValue();

    public void setValue(String value);

    public static final UserInputCacheHolder DEFAULT = UserInputCacheHolder.INSTANCE;

    public final static class UserInputCacheHolder {

        static final UserInputCacheHolder INSTANCE;

        // Cache value

        private static final UserInputCache cache;

        public final UserInputCache getCache() {
            return cache;
        }

        private UserInputCacheHolder() {
        }

        static {

            INSTANCE = new UserInputCacheHolder();
            // Both methods pass this to the store helpers, which read and write the same fixed key
            // whatever instance they are given.
            cache = new UserInputCache() {


                @Override
                public String getValue() {
                    return UserInputCache.UserInputCacheStore.readCache(this);
                }

                @Override
                public void setValue(String value) {
                    UserInputCache.UserInputCacheStore.writeCache(this, value);
                }

            };

        }
    }

    static abstract class UserInputCacheStore {

        public static String readCache(UserInputCache $this) {
            // null is passed as the fallback argument for when no value has been stored.
            return PreferencesStore.INSTANCE.getString("user_input_cache", "showCalendarView", null);
        }

        public static void writeCache(UserInputCache $this, String value) {
            PreferencesStore.INSTANCE.putString("user_input_cache", "showCalendarView", value);
        }
    }

}
