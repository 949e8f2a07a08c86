// Stand-in for the sign-in service (Live): it can't be had here, so nobody is logged in.
package com.rentevo.nexus2.live;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class RentevoLive {

    public interface RentevoLiveEventListener {
        void onEvent(int eventParam);
    }

    private static final RentevoLive instance = new RentevoLive();
    private Context context;
    private RentevoLiveEventListener listener;
    private RentevoLiveButton liveButton;

    public static RentevoLive shared() {
        return instance;
    }

    public void initialize(Context _context, int gid, byte saleCd, byte company) {
        context = _context;
    }

    public void setVerificationInfo(String phoneNumber, String udid, String uuid, String model, String osVersion,
            String language, String carrier) {
    }

    public void setLiveEventListener(RentevoLiveEventListener _listener) {
        listener = _listener;
    }

    public void setLiveButton(RentevoLiveButton button) {
        liveButton = button;
    }

    public void checkLogin() {
    }

    public boolean isLogined() {
        return false;
    }

    public String getLoginId() {
        return "";
    }

    public String getLoginPw() {
        return "";
    }

    public void requestLogin(Context caller) {
        if (listener != null) {
            listener.onEvent(0);
            listener.onEvent(-1);
        }
    }

    public void showLiveButton() {
        liveButton.setVisibility(View.VISIBLE);
    }

    public void hideLiveButton() {
        liveButton.setVisibility(View.GONE);
    }

    public void reqeustRentevoLiveApp() {
        Toast.makeText(context, "The Live app is not installed", Toast.LENGTH_LONG).show();
    }
}
