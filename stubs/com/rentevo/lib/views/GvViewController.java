// Replaces the maker's view controller: the layer of banner views over the game.
package com.rentevo.lib.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class GvViewController {

    private static final GvViewController instance = new GvViewController();
    private final SparseArray<View> views = new SparseArray<View>();
    private FrameLayout container;
    private View logo;

    public static GvViewController shared() {
        return instance;
    }

    public void initialize(Activity activity) {
        container = new FrameLayout(activity);
        views.clear();
        Bitmap image = Bitmap.createBitmap(96, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(0xFFFFA000);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        canvas.drawText("GIFT", 18, 32, paint);
        ImageButton offerButton = new ImageButton(activity);
        offerButton.setImageBitmap(image);
        offerButton.setVisibility(View.GONE);
        addView(1, offerButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public void addView(int id, View view, FrameLayout.LayoutParams params) {
        views.put(id, view);
        container.addView(view, params);
    }

    public void addToTargetViewGroup(ViewGroup target) {
        target.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView(int id) {
        return views.get(id);
    }

    public void showRentevoLogo(int rawSoundId) {
        logo = new View(container.getContext());
        logo.setBackgroundColor(Color.WHITE);
        container.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MediaPlayer player = MediaPlayer.create(container.getContext(), rawSoundId);
        if (player != null) {
            player.start();
        }
    }

    public void hideRentevoLogo() {
        container.removeView(logo);
    }
}
