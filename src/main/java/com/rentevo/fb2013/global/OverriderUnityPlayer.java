package com.rentevo.fb2013.global;

import android.content.ContextWrapper;

import com.rentevo.lib.utils.GvUtils;
import com.unity3d.player.UnityPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * UnityPlayer that tells Unity when the GL surface has been created.
 */
public class OverriderUnityPlayer extends UnityPlayer {
    
    String unityListener = null;
    
    public OverriderUnityPlayer(ContextWrapper context) {
        super(context);
    }
    
    
    public void setUnityListerner(String _listenerName){
        this.unityListener = _listenerName;
        
        GvUtils.log("+-------------------------------");
        GvUtils.log("|OverriderUnityPlayer setUnityListerner\t1\t " + this.unityListener);
        GvUtils.log("+-------------------------------");
        
        
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        GvUtils.log("+-------------------------------");
        GvUtils.log("|OverriderUnityPlayer onSurfaceCreated\t1\t ");
        GvUtils.log("+-------------------------------");
        
        // Goes to the fixed "LevelManager" object, not to unityListener, and is sent before the
        // base class handles the surface.
        UnitySendMessage("LevelManager", "onCreateSurface", "onSurfaceCreated");
        
        super.onSurfaceCreated(gl, config);
    }    
}
