package com.rentevo.fb2013.global;

/**
 * Permission constants; C2D_MESSAGE carries this app's package name as its prefix.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.rentevo.fb2013.global.permission.C2D_MESSAGE";
    }
    public static final class permission_group {
        public static final java.lang.String NETWORK="android.permission-group.NETWORK";
    }
}
