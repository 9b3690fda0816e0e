/*
 * Android activity that calls EggCraft.KILL_IF_EXISTS, starts a new EggCraft through the libGDX
 * Android backend, then sets the window's keep-screen-on flag.
 */
package com.ralrevo.eggcraft.android;

import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ralrevo.eggcraft.EggCraft;

public class AndroidLauncher extends AndroidApplication
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EggCraft.KILL_IF_EXISTS();
		initialize(new EggCraft());
		setKeepScreenOn(true);
	}
	
	public void setKeepScreenOn(boolean value)
	{
	    if(value) {
	       // FLAG_KEEP_SCREEN_ON applies while this window is visible. Clearing it lets the
	       // display sleep normally again.
	       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
	    else {
	       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
	}
}
