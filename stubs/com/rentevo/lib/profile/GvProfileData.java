// Replaces the maker's platform library's store of the game's profile.
package com.rentevo.lib.profile;

import android.os.Bundle;

public class GvProfileData {

    public static final int PUSH_C2DM = 1;
    public static final int PUSH_GCM = 2;

    private static final Bundle profile = new Bundle();
    private static Bundle profileBundle = new Bundle();

    public static void setCorporationCode(byte code) {
        profile.putByte("corporationCode", code);
    }

    public static void setComponentName(String name) {
        profile.putString("componentName", name);
    }

    public static void setGid(int gid) {
        profile.putInt("gid", gid);
    }

    public static int getGid() {
        return profile.getInt("gid");
    }

    public static void setCompany(byte company) {
        profile.putByte("company", company);
    }

    public static byte getCompany() {
        return profile.getByte("company");
    }

    public static void setSale_cd(byte saleCd) {
        profile.putByte("sale_cd", saleCd);
    }

    public static byte getSale_cd() {
        return profile.getByte("sale_cd");
    }

    public static void setUsingNetworkEncryption(boolean use) {
        profile.putBoolean("usingNetworkEncryption", use);
    }

    public static void setNeedToCheckSIM(boolean need) {
        profile.putBoolean("needToCheckSIM", need);
    }

    public static void setCihEmbers(String embers) {
        profile.putString("cihEmbers", embers);
    }

    public static void setFlurryApiKey(String key) {
        profile.putString("flurryApiKey", key);
    }

    public static void setUseTestServer(boolean use) {
        profile.putBoolean("useTestServer", use);
    }

    public static void setServerType(byte type) {
        profile.putByte("serverType", type);
    }

    public static void setPushServiceType(int type) {
        profile.putInt("pushServiceType", type);
    }

    public static int getPushServiceType() {
        return profile.getInt("pushServiceType");
    }

    public static void setGcmSenderIds(String ids) {
        profile.putString("gcmSenderIds", ids);
    }

    public static Bundle makeProfileBundleData() {
        profileBundle = new Bundle(profile);
        return profileBundle;
    }

    public static Bundle getProfileBundleData() {
        return profileBundle;
    }
}
