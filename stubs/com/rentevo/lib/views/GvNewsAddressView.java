// Replaces the maker's news banner view: a plain placeholder, the news server being an ad server that can't be had.
package com.rentevo.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class GvNewsAddressView extends TextView {

    public GvNewsAddressView(Context context, int addressId) {
        super(context);
        setText("News " + addressId);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF6A1B9A);
        setGravity(Gravity.CENTER);
        setPadding(8, 8, 8, 8);
    }
}
