/*
 * Gives the app a stable device UUID: the first construction loads it from private preferences or,
 * if none is stored, derives it from ANDROID_ID (or picks a random one) and saves it. The value
 * sits in a static field, so every instance returns the same UUID for the life of the process, and
 * the saved preference keeps it the same across restarts.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
        protected static final String PREFS_FILE_NAME = "device_id.xml";
        protected static final String PREFS_KEY_DEVICE_ID = "device_id";
        /**
         * Shared by all instances; set by the first constructor call that finds it null and never
         * cleared afterwards.
         */
        protected static UUID deviceUuid ;

    private static final String TAG="DeviceUuidFactory";
    public DeviceUuidFactory(Context context) {
                // Checked again under the class lock so that concurrent first constructions
                // compute and store the UUID only once.
                if( deviceUuid == null ) {
                        synchronized (DeviceUuidFactory.class) {
                                if( deviceUuid == null) {
                                        final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE_NAME, Context.MODE_PRIVATE);
                                        // A stored id takes priority, so the UUID stays the same
                                        // even if ANDROID_ID later changes or a random UUID was
                                        // chosen earlier.
                                        final String id = prefs.getString(PREFS_KEY_DEVICE_ID, null );
                                        if (id != null) {
                                                deviceUuid = UUID.fromString(id);
                                        } else {
                                                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                                                try {
                                                        // nameUUIDFromBytes builds a name-based (MD5) UUID,
                                                        // so the same ANDROID_ID always maps to the same
                                                        // UUID; a null ANDROID_ID or the one listed constant
                                                        // falls back to a random UUID.
                                                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                                                        } else {
                                                                deviceUuid = UUID.randomUUID();
                                                        }
                                                } catch (UnsupportedEncodingException e) {
                                                        throw new RuntimeException(e);
                                                }
                                                // commit writes synchronously, so the UUID is saved
                                                // before the constructor returns.
                                                prefs.edit().putString(PREFS_KEY_DEVICE_ID, deviceUuid.toString()).commit();
                                        }
                                }
                        }
                }
        }

        /**
         * Logs the UUID before returning it; only valid after a constructor has run, since
         * toString on a still-null deviceUuid would throw.
         */
        public UUID getDeviceUuid() {
            Print.logDebugWithTrace(TAG,"deceiveId","后者"+deviceUuid.toString());   return  deviceUuid;
        }
}
