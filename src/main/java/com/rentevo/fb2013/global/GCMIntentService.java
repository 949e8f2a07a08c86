package com.rentevo.fb2013.global;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.rentevo.lib.gcm.GCMBaseIntentService;
import com.rentevo.lib.gcm.GCMRegistrar;
import com.rentevo.lib.gcm.GvGCMServer;
import com.rentevo.lib.manager.GvMessageManager;
import com.rentevo.lib.notification.GvNotificationManager;
import com.rentevo.lib.profile.GvProfileData;

import java.util.Calendar;

/**
 * Handles push registration and turns every incoming message into a custom notification.
 */
public class GCMIntentService extends GCMBaseIntentService {
    
    private static final String TAG = "#GvLib##";
    
    private static final int ICON_RES_ID = R.drawable.ic_launcher;
    private static final String NOTI_SOUND_URI = "default";

    
    private static int count = 0;

    public GCMIntentService() {
        super("");
    }

    /**
     * Fills custom_notification with the sender, the message and the local time of arrival. For
     * example, 9:05 shows as "09:05".
     */
    private void generateNotification(Context context, Intent intent) {
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);       
        
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.noti_icon, ICON_RES_ID);
        contentView.setTextViewText(R.id.noti_sender, intent.getStringExtra("sender"));    
        contentView.setTextViewText(R.id.noti_time, new StringBuilder().append(pad(mHour)).append(":").append(pad(mMinute)));
        contentView.setTextViewText(R.id.noti_message, intent.getStringExtra("msg"));     
        
        GvNotificationManager.shared().showNotification(context, intent, contentView);
        
    }  
    
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "+========================");
        Log.i(TAG, "| Device registered: regId = " + registrationId);
        Log.i(TAG, "+========================");
        // The registration ID travels by a different route per push type. PUSH_C2DM goes through
        // the message manager; anything else, including the PUSH_GCM set in DRMLicensing, goes to
        // GvGCMServer.
        if(GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM){
            GvMessageManager.shared().sendMessage(50, registrationId, 0, 0);
        }
        else{
            GvGCMServer.sendGcmRegistrationId(context, registrationId);
        }
    }
    
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "+=======================");
        Log.i(TAG, "| Device unregistered : id = " + registrationId);
        Log.i(TAG, "+=======================");
        
        if(GvProfileData.getPushServiceType() == GvProfileData.PUSH_C2DM){
            GvMessageManager.shared().sendMessage(54, registrationId, 0, 0);
        }
        else{
            // Unregistration is forwarded only when the device is recorded as registered on the
            // server; otherwise the callback is just logged.
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                GvGCMServer.sendGcmUnregistration(context, registrationId);
            } else {
                Log.i(TAG, "Ignoring onUnregistered callback");
            }
        }
    }
    
    @Override
    protected void onMessage(Context _context, Intent _intent) {
        Log.i(TAG, "Received message" + _intent.getExtras().toString());
        // The icon, icon view id and sound are attached to the incoming intent before it is passed
        // to the notification manager.
        _intent.putExtra("iconId", R.drawable.ic_launcher);
        _intent.putExtra("iconLayoutId", R.id.noti_icon);
        _intent.putExtra("soundUri", NOTI_SOUND_URI);
        generateNotification(_context, _intent);
    }
    
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }
    
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }
    
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }
    
    /**
     * Zero-pads to two digits: 7 becomes "07" and 12 stays "12". Hours 0-23 and minutes 0-59 never
     * need more.
     */
    private String pad(int c) {
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }
}
