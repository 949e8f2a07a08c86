// Stand-in for the gift and offerwall service: its server can't be had here.
package com.rentevo.nexus2.cpi;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class RentevoGift {

    private static Context context;
    private static ImageButton offerButton;
    private static RentevoGiftListener giftListener;
    private static int confirmType;
    private static boolean inSession;

    public static void connect(Context _context, String gameId, int gid, byte saleCd, byte company) {
        context = _context;
    }

    public static void setOfferwallButton(ImageButton button) {
        offerButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOffer();
            }
        });
    }

    public static void setGiftListener(RentevoGiftListener listener) {
        giftListener = listener;
    }

    public static void setConfirmType(int type) {
        confirmType = type;
    }

    public static void startSession() {
        inSession = true;
    }

    public static void endSession() {
        inSession = false;
    }

    public static void showOfferButton() {
        offerButton.setVisibility(View.VISIBLE);
    }

    public static void hideOfferButton() {
        offerButton.setVisibility(View.GONE);
    }

    public static void requestOffer() {
        Toast.makeText(context, "The offerwall can't be reached", Toast.LENGTH_LONG).show();
    }

    public static void requestRentevoGift() {
        if (giftListener != null) {
            giftListener.onGetGiftFailed("The gift server can't be reached");
        }
    }
}
