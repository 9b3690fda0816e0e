/*
 * A base screen that keeps the music and particle effects a subclass registers and passes
 * lifecycle and settings notifications on to them. Pause and resume reach both kinds. Hide and the
 * music and sound toggles reach only the music. Hash sets ignore duplicate registrations, and
 * their iteration order is not fixed.
 */
package com.ralrevo.eggcraft.graphics.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.ralrevo.eggcraft.audio.EcMusic;
import com.ralrevo.eggcraft.graphics.EcParticleEffect;

import java.util.HashSet;
import java.util.Set;

public abstract class EcScreen extends ScreenAdapter
{
    private final Set<EcMusic> musicSet = new HashSet<>();
    private final Set<EcParticleEffect> effectSet = new HashSet<>();
    
    /**
     * These are separate from the ScreenAdapter callbacks, and nothing in this class calls them
     * itself.
     */
    public final void addMusic(EcMusic music)
    {
        musicSet.add(music);
    }
    
    public final void addParticleEffect(EcParticleEffect effect)
    {
        effectSet.add(effect);
    }

    public final void onResume()
    {
        for (EcMusic m : musicSet)
            m.onScreenResume();
        for (EcParticleEffect e : effectSet)
            e.onScreenResume();
    }
    
    public final void onPause()
    {
        for (EcMusic m : musicSet)
            m.onScreenPause();
        for (EcParticleEffect e : effectSet)
            e.onScreenPause();
    }
    
    /**
     * Only music is notified here; particle effects are not told about a hide.
     */
    public final void onHide()
    {
        for (EcMusic m : musicSet)
            m.onScreenHide();
    }
    
    public final void onMusicChanged(boolean enabled)
    {
        if (enabled)
        {
            for (EcMusic m : musicSet)
                m.onMusicOn();
        }
        else
        {
            for (EcMusic m : musicSet)
                m.onMusicOff();
        }
    }
    
    /**
     * Sound toggles also go only to the registered music objects.
     */
    public final void onSoundsChanged(boolean enabled)
    {
        if (enabled)
        {
            for (EcMusic m : musicSet)
                m.onSoundsOn();
        }
        else
        {
            for (EcMusic m : musicSet)
                m.onSoundsOff();
        }
    }        
}
