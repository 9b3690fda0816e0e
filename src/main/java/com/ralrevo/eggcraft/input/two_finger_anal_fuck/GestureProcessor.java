/*
 * Turns scene2d touch events on an egg actor into egg gestures: taps, rubs, rotations and
 * take/release. handle sends touchDown and touchUp both to a libGDX GestureDetector and to this
 * class's own touchDown/touchUp, while drags go only to the detector. The detector's adapter
 * converts stage coordinates to the listener actor's local space and calls back into tap and pan.
 * Those callbacks read the shared actor and event fields, so handle stores them before it feeds
 * touchUp and touchDragged to the detector. A finger that lands on the egg's top while none is
 * rotating becomes the rotating finger; other fingers rub when they move fast over the egg.
 */
package com.ralrevo.eggcraft.input.two_finger_anal_fuck;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralrevo.eggcraft.graphics.actors.EggActor;
import com.ralrevo.eggcraft.input.EggEventListener;

public class GestureProcessor implements EventListener {

    private final GestureDetector detector;

    private final EggActor eggActor;

    private EggEventListener listener;

    /**
     * Last angle, in radians from atan2, of the rotating finger around the egg's origin; each pan
     * step reports the change from it.
     */
    private double angle;

    /**
     * Whether the previous non-rotating touch point was over the egg; a rub needs both this and
     * the current point to hit.
     */
    private boolean lastHit;

    /**
     * Listener actor and event from the latest handled event, read later by the detector adapter
     * callbacks.
     */
    Actor actor, touchDownTarget;

    InputEvent event;

    /**
     * Scratch vector for stage-to-local conversion; it is static, so every instance shares it.
     */
    final static Vector2 tmpCoords = new Vector2();

    /**
     * Speed, in density-scaled units per second, that a drag over the egg must exceed to count as
     * a rub.
     */
    private final double rubVelocityMin;

    /**
     * Pointer index of the finger rotating the egg, or -1 when none is.
     */
    private int rotatingFinger;

    /**
     * Number of fingers currently down; touchUp keeps it from going below zero.
     */
    private int pointers;

    public GestureProcessor(EggActor eggActor) {
        this.eggActor = eggActor;
        rubVelocityMin = 11;
        rotatingFinger = -1;
        detector = new GestureDetector(
                new GestureDetector.GestureAdapter() {

                    public boolean tap(float x, float y, int count, int button) {
                        actor.stageToLocalCoordinates(tmpCoords.set(x, y));
                        GestureProcessor.this.tap(event, tmpCoords.x, tmpCoords.y,
                                count, button);
                        return true;
                    }

                    public boolean longPress(float x, float y) {
                        actor.stageToLocalCoordinates(tmpCoords.set(x, y));
                        return GestureProcessor.this.longPress(actor, tmpCoords.x,
                                tmpCoords.y);
                    }

                    public boolean pan(float x, float y, float deltaX, float deltaY) {
                        actor.stageToLocalCoordinates(tmpCoords.set(x, y));
                        GestureProcessor.this.pan(event, tmpCoords.x, tmpCoords.y,
                                deltaX, deltaY);
                        return true;
                    }

                    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                            Vector2 pointer1, Vector2 pointer2) {
                        // With two fingers down the detector pinches and calls no pan, so the
                        // dragged finger is panned here, by its own move since its last event.
                        actor.stageToLocalCoordinates(tmpCoords.set(event.getStageX(),
                                event.getStageY()));
                        GestureProcessor.this.pan(event, tmpCoords.x, tmpCoords.y,
                                Gdx.input.getDeltaX(event.getPointer()),
                                Gdx.input.getDeltaY(event.getPointer()));
                        return true;
                    }
                });
    }

    /**
     * Shifts local coordinates by the egg actor's position, so hit tests and the origin work in
     * egg space; the rotating finger reports an angle change, any other finger may report a rub
     * distance.
     */
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

        x -= eggActor.getX();
        y -= eggActor.getY();

        if (event.getPointer() == rotatingFinger) {

            double newAngle = Math.atan2(y - eggActor.getOriginY(), x - eggActor.getOriginX());
            // For example, moving from 3.1 to -3.1 gives a raw delta of -6.2, which the wrap below
            // turns into about +0.08.
            double delta = newAngle - angle;
            angle = newAngle;

            // keep the rotation step within [-PI, PI] when crossing the atan2 boundary
            if (delta > Math.PI)
                delta -= 2 * Math.PI;
            else if (delta < -Math.PI)
                delta += 2 * Math.PI;

            if (listener != null)
                listener.rotate((float) delta);

        } else {

            boolean hit = eggActor.hit(x, y);

            if (lastHit && hit) {

                // Dividing by screen density keeps the speed threshold comparable across screens;
                // with density 2, a 10-pixel move counts as 5.
                double densityCoef = Gdx.graphics.getDensity();
                deltaX = (float) (deltaX / densityCoef);
                deltaY = (float) (deltaY / densityCoef);

                double dst = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // Speed uses this frame's time; e.g. a distance of 0.5 over a 1/60 s frame gives
                // 30, above the minimum of 11.
                double velocity = dst / Gdx.graphics.getDeltaTime();

                if (velocity > rubVelocityMin && listener != null)
                    listener.rub((float) dst);
            }

            // Updated even when no rub fires, so a drag that enters the egg only rubs from its
            // second move inside it.
            lastHit = hit;
        }
    }

    /**
     * Reports a tap only if its egg-relative point hits the egg.
     */
    public void tap(InputEvent event, float x, float y, int count, int button) {

        x -= eggActor.getX();
        y -= eggActor.getY();

        if (eggActor.hit(x, y) && listener != null)
            listener.tap(x, y);
    }

    /**
     * Returns false for every long press, so the detector treats it as unhandled.
     */
    public boolean longPress(Actor actor, float x, float y) {
        return false;
    }

    /**
     * Only the first finger down resets lastHit; a finger landing on the egg top when no finger is
     * rotating records its start angle and calls take.
     */
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

        x -= eggActor.getX();
        y -= eggActor.getY();

        pointers++;

        if (pointers == 1) {
            lastHit = eggActor.hit(x, y);
        }

        if (rotatingFinger == -1 && eggActor.hitTop(x, y)) {

            rotatingFinger = pointer;
            angle = Math.atan2(y - eggActor.getOriginY(), x - eggActor.getOriginX());

            if (listener != null)
                listener.take();
        }
    }

    /**
     * Lifting the rotating finger frees the slot and calls release; lifting any other finger only
     * lowers the count.
     */
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        if (pointers > 0)
            pointers--;

        if (pointer == rotatingFinger) {

            rotatingFinger = -1;
            if (listener != null)
                listener.release();
        }
    }

    public void setListener(EggEventListener listener) {
        this.listener = listener;
    }

    public EggEventListener getListener() {
        return listener;
    }

    @Override
    public boolean handle(Event e) {

        if (!(e instanceof InputEvent))
            return false;

        InputEvent event = (InputEvent) e;
        boolean handled = false;

        switch (event.getType()) {

        case touchDown:
            actor = event.getListenerActor();
            touchDownTarget = event.getTarget();
            // The detector gets stage coordinates, while this class's own touchDown gets
            // coordinates local to the listener actor.
            detector.touchDown(event.getStageX(), event.getStageY(), event.getPointer(),
                    event.getButton());
            actor.stageToLocalCoordinates(tmpCoords.set(event.getStageX(),
                    event.getStageY()));
            touchDown(event, tmpCoords.x, tmpCoords.y, event.getPointer(),
                    event.getButton());
            // Touch focus makes the stage send this pointer's later drag and up events to this
            // listener, even when they leave the actor.
            event.getStage().addTouchFocus(this, actor, touchDownTarget, event.getPointer(),
                    event.getButton());
            handled = true;
            break;

        case touchUp:

            // A cancelled touch focus is skipped, so neither the detector nor touchUp sees it and
            // the pointer count and rotating finger stay as they were.
            if (event.isTouchFocusCancel())
                break;

            // Stored before the detector runs, because a tap fired from detector.touchUp reads
            // this field.
            this.event = event;
            actor = event.getListenerActor();
            detector.touchUp(event.getStageX(), event.getStageY(), event.getPointer(),
                    event.getButton());
            actor.stageToLocalCoordinates(tmpCoords.set(event.getStageX(),
                    event.getStageY()));
            touchUp(event, tmpCoords.x, tmpCoords.y, event.getPointer(),
                    event.getButton());
            handled = true;
            break;

        case touchDragged:
            this.event = event;
            actor = event.getListenerActor();
            // Drags go only to the detector. pan arrives through the adapter (pan, or pinch while
            // two fingers are down), using the event stored above.
            detector.touchDragged(event.getStageX(), event.getStageY(), event.getPointer());
            handled = true;
            break;

        }

        return handled;
    }
}
