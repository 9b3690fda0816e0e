/*
 * Shows a World as a scene2d group made of a background, an orbiting sun and moon, rain and wind
 * actors and, after createEgg(), the egg. A WorldStateTracker, updated on each act(), turns the
 * world's game time and events into edges. These edges start background fades, swap day and night
 * music, and resume or pause the weather. adjustAnimation maps the current game time onto the
 * orbits and the background's opacity; the constructor calls it, and it can be called again when
 * the time jumps. Music and particle effects are registered with whichever EcScreen is current
 * when they are created.
 */
package com.ralrevo.eggcraft.graphics.actors;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.assets.AssetPack;
import com.ralrevo.eggcraft.audio.EcMusic;
import com.ralrevo.eggcraft.audio.EcSound;
import com.ralrevo.eggcraft.core.Event;
import com.ralrevo.eggcraft.core.World;
import com.ralrevo.eggcraft.core.WorldStateTracker;
import com.ralrevo.eggcraft.graphics.EcParticleEffect;
import com.ralrevo.eggcraft.graphics.EllipseMove;
import com.ralrevo.eggcraft.graphics.actors.ui.ImageActor;
import com.ralrevo.eggcraft.graphics.screens.EcScreen;

/**
 * The world on screen: the day and night background, sun and moon, weather and the egg. It follows
 * the world's time and events, and works with whatever of its assets the pack holds.
 */
public final class Nature extends Group
{
    private final AssetPack assets;
    private final World world;
    private final WorldStateTracker tracker;
    private final WorldActor background;
    private final ImageActor sun, moon;
    private final EllipseMove sunMove, moonMove;
    private final WeatherActor rain, wind;
    /**
     * Either music field is null when the pack lacks that track; switchMusic skips nulls.
     */
    private final EcMusic dayMusic, nightMusic;
    private EggActor eggActor;
    
    public Nature(AssetPack assets, World world, float width, float height)
    {
        this.assets = assets;
        this.world = world;
        setSize(width, height);
        tracker = new WorldStateTracker(world);
        // The tracker is updated once here, so that day() already reflects the world before the
        // first music and background choice.
        tracker.update();
        
        background = new WorldActor(assets.getTextureRegion("nature", "day"), assets.getTextureRegion("nature", "night"));
        background.setSize(width, height);
        addActor(background);
        
        sun = new ImageActor(assets.getTextureRegion("nature", "sun"));
        moon = new ImageActor(assets.getTextureRegion("nature", "moon"));
        // orbit() adds each body, so the draw order becomes background, sun, moon, rain, wind;
        // createEgg later slots the egg in just before rain.
        sunMove = orbit(sun);
        moonMove = orbit(moon);
        
        rain = new WeatherActor(newEffect("rain"), newMusic("rain_music"));
        wind = new WeatherActor(newEffect("wind"), newMusic("wind_music"));
        addActor(rain);
        addActor(wind);
        
        dayMusic = newMusic("day_music");
        nightMusic = newMusic("night_music");
        
        adjustAnimation();
        // There is no previous music to stop at construction, hence the null "from" argument.
        switchMusic(null, tracker.day() ? dayMusic : nightMusic);
    }
    
    /**
     * The egg goes in front of the sky and behind the weather; touches on Nature reach the egg's
     * gesture processor.
     */
    public void createEgg()
    {
        eggActor = new EggActor(world.getEgg(), assets.getTextureRegion("egg", "egg"), assets.getTextureRegion("egg", "born"));
        // The egg is 0.4 × 0.52 of the group's width and centred at 62% of its height. For
        // example, at a width of 480 it is 192 × 249.6 px at x 144.
        eggActor.setSize(getWidth() * 0.4f, getWidth() * 0.52f);
        eggActor.setPosition((getWidth() - eggActor.getWidth()) / 2, getHeight() * 0.62f - eggActor.getHeight() / 2);
        addActorBefore(rain, eggActor);
        
        // The tap sound is attached only when the pack has "tap_sound"; otherwise the listener
        // keeps whatever sound it had.
        EggCraft.input.initGameInput(eggActor, world.getPlayer());
        addListener(EggCraft.input.getGestureProcessor());
        
        Sound tap = assets.getSound("tap_sound");
        if (tap != null)
            EggCraft.input.getListener().tapSound = new EcSound(tap, 1f);
    }
    
    public void born()
    {
        eggActor.born();
    }
    
    /**
     * Puts sun, moon and background where the world's time says, e.g. after a pause.
     */
    public void adjustAnimation()
    {
        // duration is the real seconds per game day. For example, 72000 ticks at time factor 1
        // gives a 72 s orbit.
        float duration = (float) (world.time.getDayDurationTicks() / 1000.0 / world.time.getTimeFactor());
        // dayShare is the part of the day passed since midnight, from 0 up to 1. At 06:00 it is
        // 0.25, which shifts the sun to 0.5 and the moon to 1.0, the opposite side.
        float dayShare = (float) world.time.getDayTimeTicks(world.time.getTicks()) / world.time.getDayDurationTicks();
        // In the y-down stage an angle share of 0.75 is the top of the orbit: the sun at noon and
        // the moon at midnight.
        sunMove.setDuration(duration);
        sunMove.restart();
        sunMove.setShift(dayShare + 0.25f);
        moonMove.setDuration(duration);
        moonMove.restart();
        moonMove.setShift(dayShare + 0.75f);
        
        // A fade still running is dropped first; otherwise it would keep changing the alpha that
        // is set just below.
        background.clearActions();
        background.getColor().a = tracker.day() ? 1 : 0;
    }
    
    @Override
    public void act(float delta)
    {
        tracker.update();
        // The background fades during the hour before day or night.
        float hour = (float) (world.time.getDayDurationTicks() / 24000.0 / world.time.getTimeFactor());
        if (tracker.dayJustStarting())
            background.addAction(Actions.fadeIn(hour));
        if (tracker.nightJustStarting())
            background.addAction(Actions.fadeOut(hour));
        
        // The "JustStarted" edges swap the music; the fades above use the earlier "JustStarting"
        // edges.
        if (tracker.dayJustStarted())
            switchMusic(nightMusic, dayMusic);
        if (tracker.nightJustStarted())
            switchMusic(dayMusic, nightMusic);
        
        weather(rain, Event.RAIN);
        weather(wind, Event.WIND);
        // super.act runs last, so fades added in this call already take effect this frame.
        super.act(delta);
    }
    
    private void weather(WeatherActor actor, int eventType)
    {
        if (tracker.eventJustStarted(eventType))
            actor.resume();
        if (tracker.eventJustFinished(eventType))
            actor.pause();
    }
    
    private static void switchMusic(EcMusic from, EcMusic to)
    {
        if (from != null)
            from.pause();
        if (to != null)
            to.play();
    }
    
    private EllipseMove orbit(ImageActor body)
    {
        body.setSize(getWidth() * 0.2f, getWidth() * 0.2f);
        EllipseMove move = new EllipseMove(1);
        // The centre is at 60% of the height and the vertical radius is half the height, so in the
        // y-down stage the top of the orbit lies at 10% of the height. For example, at a height of
        // 800 that is y 80.
        move.setCenter(getWidth() / 2, getHeight() * 0.6f);
        move.setRadiusA(getWidth() * 0.4f);
        move.setRadiusB(getHeight() * 0.5f);
        // forever restarts the move each time it completes, so the body keeps circling.
        body.addAction(Actions.forever(move));
        addActor(body);
        return move;
    }
    
    private EcMusic newMusic(String name)
    {
        Music music = assets.getMusic(name);
        if (music == null)
            return null;
        // Tracks are created at volume 0.5 and marked as music, as opposed to sound.
        EcMusic ecMusic = EggCraft.newMusic(music, 0.5f, true);
        ecMusic.adjust(1f, 1f, true);
        return ecMusic;
    }
    
    private static EcParticleEffect newEffect(String name)
    {
        EcParticleEffect effect = new EcParticleEffect("particles", name);
        ((EcScreen) EggCraft.game.getScreen()).addParticleEffect(effect);
        return effect;
    }
}
