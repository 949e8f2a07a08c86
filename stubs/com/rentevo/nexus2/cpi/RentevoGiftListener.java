// Stand-in for the gift service's listener type.
package com.rentevo.nexus2.cpi;

import org.json.JSONObject;

public interface RentevoGiftListener {
    void onGetGift(JSONObject rtnjson);

    void onGetGiftFailed(String message);
}
