/*
 * Maps a short group name to the Android permission strings a request needs, so callers can ask
 * for a whole group at once.
 */
package com.brabetro.bidewucustom.commonbusiness.base.constant;

import android.Manifest;

/**
 * Permission groups by name; a name that is no group stands for itself.
 */
public final class PermissionConstants {

    public static final String CAMERA = "CAMERA";
    public static final String CONTACTS = "CONTACTS";
    public static final String LOCATION = "LOCATION";
    public static final String PHONE = "PHONE";
    public static final String STORAGE = "STORAGE";

    private PermissionConstants() {
    }

    public static String[] getPermissions(String permission) {
        // Matching is exact and case-sensitive: "STORAGE" gives read and write external storage,
        // while "storage" or "android.permission.CAMERA" comes back as a one-element array holding
        // itself. A null name throws NullPointerException from the string switch.
        switch (permission) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS};
            case LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            case STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[]{permission};
        }
    }
}
