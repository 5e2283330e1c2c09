/*
 * Sends the Dart side a "resume" call over PlayerManager's method channel when an HDMI display is
 * plugged in, and a "pause" call when it is unplugged. Both calls are skipped while PlayerManager
 * has no channel yet.
 */
package com.example.flutter_rumiflix_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.player.PlayerManager;

public class HdmiListener extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.HDMI_PLUGGED")) {
            // A broadcast without the "state" extra reads as false, so it is handled as a
            // disconnect and sends "pause".
            boolean state = intent.getBooleanExtra("state", false);
            if (state) {
                Log.d("HDMIListner", "BroadcastReceiver.onReceive() State : "+(PlayerManager.getInstance().channel == null));
                if(PlayerManager.getInstance().channel==null){
                    return;
                }
                PlayerManager.getInstance().channel.invokeMethod("resume", "");
            }else{
                Log.d("HDMIListner", "HDMI >>: Disconnected HDMI-TV State : "+(PlayerManager.getInstance().channel == null));
                if(PlayerManager.getInstance().channel==null){

                    return;
                }
                PlayerManager.getInstance().channel.invokeMethod("pause", "");
            }
        }
    }


}
