/*
 * Hosts the Flutter UI with a transparent background and links it to native playback. onCreate
 * opens the "vodlix/exoplayer" method channel, hands it to PlayerManager and registers the HDMI
 * receiver, then answers MAC address requests on a second channel. The lifecycle callbacks pass
 * resume, pause and destroy on to PlayerManager, and onStop pauses its ExoPlayer directly.
 */
package com.example.flutter_rumiflix_android;

import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import app.player.PlayerManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.plugin.common.MethodChannel;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PlatformActivity extends FlutterActivity {
	
	/**
	 * Replaced on each setupChannels call. PlayerManager is given the same object, and
	 * HdmiListener sends resume and pause through it.
	 */
	public static MethodChannel channel;
	
	public String tag="StreamPlayer:PlatformActivity";
	
   @Override
	public BackgroundMode getBackgroundMode()  {
		return BackgroundMode.transparent;
	}
	
	/**
	 * Called from onCreate. The channel is bound to the engine's binary messenger, so Dart code
	 * must listen on the same channel name to receive the invokeMethod calls.
	 */
	public final void setupChannels() {
	
		
        var channelName = "vodlix/exoplayer";

        channel = new MethodChannel(Objects.requireNonNull(getFlutterEngine()).getDartExecutor().getBinaryMessenger(), channelName);
        PlayerManager.getInstance().setMethodChannel(channel); 
        
        HdmiListener bRcvr = new HdmiListener();
        // The receiver is registered on this activity with the same action that HdmiListener
        // checks, so only HDMI plug broadcasts reach it.
        registerReceiver(bRcvr, new IntentFilter("android.intent.action.HDMI_PLUGGED"));

    }
	 
	 @Override
    public void onCreate(Bundle savedInstanceState) {
   
        Log.d(tag, "onCreate: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        
        super.onCreate(savedInstanceState);
       
        // Runs after super.onCreate; the engine must be non-null here or requireNonNull throws.
        setupChannels();
       
        new MethodChannel(Objects.requireNonNull(getFlutterEngine()).getDartExecutor().getBinaryMessenger(), "com.yourpackage.yourapp/mac_address").setMethodCallHandler((call, result) -> {
			        // Only "getMacAddress" gets an answer; any other method name goes to
			        // result.notImplemented().
			        if (call.method.equals("getMacAddress")) {
			            // Example: with no interface named eth0, the reply reads "WiFi MAC:
			            // <value>, Ethernet MAC: N/A".
			            String macAddress = "WiFi MAC: " + getWifiMacAddress() + ", Ethernet MAC: " + getEthernetMacAddress();
			            result.success(macAddress);
			        } else {
			            result.notImplemented();
			        } 
    	});
     
 			 
    }
    
     
    @Override
    public void onResume() {
    	
        Log.d(tag, "onResume: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        
        PlayerManager.getInstance().onResume();
        
        super.onResume();
       
    }
    
    @Override
    public void onPause() {
   	
        Log.d(tag, "onPause: > >>>>>>>>>>>>>>>>>>>>>>>>>>>");
        
        PlayerManager.getInstance().onPause();
        
        super.onPause();
        
        
    }

    @Override
    public void onStop() {
             
        PlayerManager.getInstance().exoPlayer.pause();
        
         super.onStop();
        
    }
    
    @Override
    public void onRestart() {
        Log.d(tag, "onRestart: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onRestart();
      
    }
    
    
    @Override
    public void onDestroy(){
    		    
        Log.d(tag, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>"); 
            	
        PlayerManager.getInstance().onDestroy();
            
        super.onDestroy();
        
        
    }
    
    /**
     * Returns whatever the current WifiInfo reports, with none of the formatting or fallback that
     * getEthernetMacAddress applies.
     */
    public final String getWifiMacAddress() {
	    WifiManager wifiMan = (WifiManager) getApplicationContext()
	            .getSystemService(WIFI_SERVICE);
	    WifiInfo wifiInf = wifiMan.getConnectionInfo();
	    return  wifiInf.getMacAddress();
	   
	}

	  /**
	   * Only the first interface named eth0, in any letter case, is used. N/A comes back when
	   * there is no such interface, when it has no hardware address, or when any exception is
	   * thrown.
	   */
	  public final String getEthernetMacAddress() {
	        try {
	            // Create a list of all network interfaces
	            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

	            for (NetworkInterface networkInterface : interfaces) {
	                // Look for the Ethernet interface
	                if (networkInterface.getName().equalsIgnoreCase("eth0")) {
	                    byte[] macBytes = networkInterface.getHardwareAddress();
	                    if (macBytes == null) {
	                        return "N/A";
	                    }

	                    // Convert the MAC address bytes to a human-readable format
	                    StringBuilder sb = new StringBuilder();
	                    for (byte macByte : macBytes) {
	                    	  // Example: bytes 0x0A and (byte) 0xFF format as "0A:FF:", since
	                    	  // Formatter treats a negative byte as unsigned. The trailing colon
	                    	  // is then removed, giving "0A:FF".
	                    	  sb.append(String.format("%02X:", macByte));
	                    
	                    }
	                    
	                    // An empty address array leaves the builder empty, so there is no colon to
	                    // remove and an empty string is returned.
	                    if (sb.length() > 0) {
	                	 
	                        sb.deleteCharAt(sb.length() - 1);
	                    }
	                    
	                    return sb.toString();
	                    
	                }
	                
	            }
	            
	        } catch (Exception ignored) {
	        
	        }
	        
	        return "N/A";
	        
	        
    }
}
