package com.rentevo.fb2013.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.utils.GvUtils;

/**
 * Dialog for a push message, shown over the lock screen. The positive button opens the callback
 * target, and the negative button or any dismissal just closes it.
 */
public class PushActivity extends Activity {
    
    public static final String TAG = "#GvLib##";
    
    Intent _targetIntent;
    AlertDialog alert;
    PendingIntent pendingIntent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.v(TAG, "========================");
        Log.v(TAG, "| PushActivity 4");
        Log.v(TAG, "========================");
        
        // show when locked and turn the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
        Intent _intent = getIntent();
        Bundle bundle = _intent.getExtras();
        
        String _sender = bundle.getString("sender");
        String _message = bundle.getString("msg");
        String _bigText = bundle.getString("bigContentText");
        // A bigContentText longer than 10 characters replaces msg as the body. A shorter or
        // missing one keeps msg.
        if (_bigText != null && _bigText.length() > 10)
            _message = _bigText;
        
        String _lbtn = bundle.getString("leftbtn");
        String _rbtn = bundle.getString("rightbtn");

        // getInt yields 0 when "iconId" is missing.
        int _iconID = bundle.getInt("iconId");

        if (_lbtn == null) {
            _lbtn = "OK";
        }

        if (_rbtn == null) {
            _rbtn = "CANCEL";
        }
        
        String _callback = bundle.getString("callback");
        
        if (_callback == null || _callback.length() < 8) {
            _targetIntent = new Intent(Intent.ACTION_MAIN);
            // Resolves to the package name plus ".DRMLicensing"; renaming or moving that class
            // changes this target.
            _targetIntent.setClassName(this, getPackageName() + ".DRMLicensing");
            GvUtils.log("make intent for " + getPackageName() + ".DRMLicensing");
            _targetIntent.putExtras(bundle);
        } else {
            _targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(_callback));
            _targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Component and selector are cleared so the target is chosen only by action, data and
            // the BROWSABLE category.
            _targetIntent.setComponent(null);
            _targetIntent.setSelector(null);
        }
        
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alert = alertBuilder.setTitle(_sender).setMessage(_message).setIcon(_iconID).setPositiveButton(_lbtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                start();
                finishAct();
            }
        }).setNegativeButton(_rbtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finishAct();
            }
        }).create();
        
        // Back, tapping outside or cancel also finish the activity, not only the two buttons.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                finishAct();
            }
        });
        alert.show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Reached from both buttons and from the dismiss listener, so it can run more than once per
     * dialog.
     */
    public void finishAct() {
        alert.cancel();
        finish();
    }
    
    /**
     * A target no app can handle is only logged; the button handler still calls finishAct
     * afterwards.
     */
    public final void start() {
        try {
            startActivity(_targetIntent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + _targetIntent.getData());
        }
    }
    
    /**
     * Builds a popup in code: a full-screen frame holding a 320 x 240 vertical panel, with a
     * weighted message area above a 65-high button row.
     */
    public FrameLayout getCustomView(Context context) {
        FrameLayout popupLayout = new FrameLayout(context);
        popupLayout.setId(123123);

        FrameLayout.LayoutParams paramframeMain = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        paramframeMain.gravity = Gravity.TOP | Gravity.LEFT;
        popupLayout.setLayoutParams(paramframeMain);

        popupLayout.setId(1111);
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.setClickable(true);
        popupLayout.setFocusableInTouchMode(true);
        popupLayout.setPadding(0, 0, 0, 0);
        popupLayout.setBackgroundColor(0xff00ffff);

        LinearLayout certifySMSLayout = new LinearLayout(context);
        certifySMSLayout.setId(2222);
        // getPxFromDip returns its input unchanged, so these sizes are raw pixels.
        LinearLayout.LayoutParams paramframe = new LinearLayout.LayoutParams(getPxFromDip(320), getPxFromDip(240));
        paramframe.gravity = Gravity.CENTER;

        certifySMSLayout.setOrientation(LinearLayout.VERTICAL);
        certifySMSLayout.setBackgroundColor(0x8811ffff);
        certifySMSLayout.setVisibility(View.VISIBLE);

        FrameLayout messageLayout = new FrameLayout(context);
        messageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        messageLayout.setBackgroundColor(0xff00ffff);
        FrameLayout.LayoutParams messageParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParam.gravity = Gravity.CENTER;

        TextView infoMessageTextView = new TextView(context);
        infoMessageTextView.setLayoutParams(messageParam);
        infoMessageTextView.setId(3333);
        infoMessageTextView.setTextColor(0xff121212);
        infoMessageTextView.setTextSize(19);
        infoMessageTextView.setGravity(Gravity.CENTER);
        messageLayout.addView(infoMessageTextView);
        
        LinearLayout.LayoutParams webparame = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Weight 1 lets the message area take the height left after the button row.
        webparame.weight = 1;
        certifySMSLayout.addView(messageLayout, webparame);

        FrameLayout buttonLayout = new FrameLayout(context);
        FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getPxFromDip(65));
        buttonLayoutParam.gravity = Gravity.CENTER;
        buttonLayout.setLayoutParams(buttonLayoutParam);
        buttonLayout.setBackgroundColor(0xffffF00F);

        ImageButton smsYesButtone = new ImageButton(context);
        FrameLayout.LayoutParams smsYesButtoneParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
        smsYesButtoneParam.gravity = Gravity.CENTER;
        // Both buttons are centred in one frame. This left margin moves yes 75 to the right and
        // the right margin below moves no 75 to the left. With 140-wide buttons the centres sit
        // 150 apart, leaving a 10 gap.
        smsYesButtoneParam.leftMargin = getPxFromDip(75);
        smsYesButtone.setLayoutParams(smsYesButtoneParam);

        Drawable btOn = GvDataManager.shared().getDrawable("btt_yes");
        Drawable btOver = GvDataManager.shared().getDrawable("btt_yes_over");
        StateListDrawable drawables = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the pressed entry must come before
        // the empty set, which matches everything.
        drawables.addState(new int[] { android.R.attr.state_pressed }, btOver);
        drawables.addState(new int[] {}, btOn);
        smsYesButtone.setBackgroundDrawable(drawables);
        smsYesButtone.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
        
        Button smsNoButtone = new Button(context);
        FrameLayout.LayoutParams smsNoButtoneParam = new FrameLayout.LayoutParams(getPxFromDip(140), getPxFromDip(65));
        smsNoButtoneParam.gravity = Gravity.CENTER;
        smsNoButtoneParam.rightMargin = getPxFromDip(75);
        smsNoButtone.setLayoutParams(smsNoButtoneParam);

        Drawable btOn2 = GvDataManager.shared().getDrawable("btt_no");
        Drawable btOver2 = GvDataManager.shared().getDrawable("btt_no_over");
        StateListDrawable drawables2 = new StateListDrawable();
        drawables2.addState(new int[] { android.R.attr.state_pressed }, btOver2);
        drawables2.addState(new int[] {}, btOn2);
        smsNoButtone.setBackgroundDrawable(drawables2);
        smsNoButtone.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            
            }
        });
        buttonLayout.addView(smsNoButtone);
        buttonLayout.addView(smsYesButtone);

        certifySMSLayout.addView(buttonLayout);

        popupLayout.addView(certifySMSLayout, paramframe);

        return popupLayout;

    }
    
    /**
     * Returns its input unscaled, for example 320 gives 320 at any screen density.
     */
    private int getPxFromDip(int _in) {
        return _in;
    }
}
