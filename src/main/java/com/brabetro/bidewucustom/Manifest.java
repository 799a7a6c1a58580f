/*
 * Holds the app's MIPUSH_RECEIVE permission name as a string constant.
 */
package com.brabetro.bidewucustom;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.brabetro.bidewucustom.permission.MIPUSH_RECEIVE";
    }
}
