/*
 * Sets up native playback, then hands the screen to PlatformActivity. onCreate builds the IMA ads
 * loader, stops any existing player, gives the shared PlayerManager this activity's context, views
 * and ExoPlayer type, starts PlatformActivity and hides the splash image after five seconds. Each
 * resume copies deep-link query values into the Flutter shared preferences file. A static instance
 * reference lets other code finish the activity.
 */
package com.example.flutter_rumiflix_android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.player.PlayerManager;
import app.player.PlayerType;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.sbgtv.stirr.amazon.R;

import o1.a_2;

public class MainActivity extends e.b_2 implements AdViewProvider {
	
	
	public String tag="StreamPlayer:MainActivity";
	
	/**
	 * Set in onCreate and cleared in onDestroy, so finishActivity does nothing before an activity
	 * exists or after it is destroyed.
	 */
	public static MainActivity instance;
	
	public PlayerManager playerManager;
	 
	public ImaAdsLoader adsLoader;
	
	public ImageView splashView;
	
	public static void finishActivity() {
	        if (instance != null) {
	            instance.finish();
	        }
	      
	 }
	
	/**
	 * Example: a data URI with ?id=42&type=3 stores deeplinkType 3 and deeplinkId 42. With
	 * ?id=abc&type=3 the type is put first, but parsing id throws before apply, so the pending
	 * edit is dropped and nothing is saved.
	 */
	public final void handleDeepLink(Intent intent) {
	
	        if (intent != null) {
	            Uri data = intent.getData();
	            if (data != null) {
	                // Handle the deep link data
	                String id = data.getQueryParameter("id");
	            	String type = data.getQueryParameter("type");
	             
	                // Both parameters must be present and numeric; otherwise nothing is written.
	                if(id!=null && type!=null) {
	                	 try {
	                	 SharedPreferences sharedPreferences = getSharedPreferences("FlutterSharedPreferences", Context.MODE_MULTI_PROCESS);
              	 		 SharedPreferences.Editor editor = sharedPreferences.edit(); 
			           
			            // flutter.deeplinkType
			            editor.putInt("flutter.deeplinkType", Integer.parseInt(type));
			            
			            //flutter.deeplinkId
			            editor.putInt("flutter.deeplinkId", Integer.parseInt(id));
			        
			            //Save the changes
			            editor.apply();
			            } catch (NumberFormatException ignored) {
			            }
                	   
				
				 }
              
            }
        }
   }
	
	
	/**
	 * IMA places its ad UI in PlayerManager's adContainer, which onCreate sets and onRestart
	 * replaces, so ads follow the current layout.
	 */
	@Override
	public ViewGroup getAdViewGroup() {
		return playerManager.adContainer;
		
	}
		
	@SuppressLint("WrongViewCast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(tag, "onCreate: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		super.onCreate(savedInstanceState);
		
		instance=this;
		
		setContentView(R.layout.activity_main);
		
		splashView=findViewById(R.id.splash);
		 
		a_2.l(this);
		
		
		adsLoader = new ImaAdsLoader.Builder(this)
		.e(true)
		.build();
		
		 // With CLEAR_TOP and SINGLE_TOP, an existing PlatformActivity in the task is reused and
		 // gets this intent through onNewIntent, and activities above it are finished, instead of
		 // a second copy being created.
		 var intent= new Intent(this, com.example.flutter_rumiflix_android.PlatformActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	
		
		playerManager = PlayerManager.getInstance();  
	
		// PlayerManager is a shared instance, so a player from an earlier activity may still
		// exist; it is stopped before the new views are attached.
		if (playerManager.exoPlayer != null) {
                playerManager.exoPlayer.stop();
        }
        
    	playerManager.context = this;
    
    	playerManager.initAds(adsLoader);
    	
        playerManager.playerView=findViewById(R.id.player_view); 
        
         playerManager.adContainer = findViewById(R.id.adUiContainer);
    
        playerManager.setPlayerType( PlayerType.Exo);
        
   		 startActivity(intent);
        
        // The runnable reads splashView when it fires, so if onRestart has re-inflated the layout
        // within the five seconds, it is the new splash view that gets hidden.
        new  Handler().postDelayed(new Runnable(){
	        @Override 
            public void  run(){
	           getSplashView(MainActivity.this).setVisibility(View.GONE);
            }
        }, 5000L);
	
	}
	
	
    @Override
    public void onResume(){
    	
        Log.d(tag, "onResume");
        super.onResume();
       // getIntent gives the intent the activity was started with, so the same deep link is
       // written again on every resume.
       handleDeepLink(getIntent());
     
    }
    
    @Override
    public void onPause(){
        Log.d(tag, "onPause: > >>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onPause();
    }

    @Override
    public void onStop(){
        Log.d(tag, "onStop: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onStop();
    }
   
    @Override
    public void onRestart(){
        Log.d(tag, "onRestart: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        
        // Reinflating replaces the views, so playerView, the ad container, the splash and context
        // are pointed at the new instances; the new splash keeps the old one's visibility.
        int splashVisibility = splashView.getVisibility();
        setContentView(R.layout.activity_main);
       
        playerManager.playerView=findViewById(R.id.player_view); 
        playerManager.adContainer = findViewById(R.id.adUiContainer);
        splashView=findViewById(R.id.splash);
        splashView.setVisibility(splashVisibility);
       
        playerManager.context = this;
      
        super.onRestart();
    }
    
    
    @Override
    public void onDestroy(){
        Log.d(tag, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
      	instance=null;
        super.onDestroy();
    }
    
   public static ImageView getSplashView(MainActivity instance) {
      return instance.splashView;
   }
	
	
}
