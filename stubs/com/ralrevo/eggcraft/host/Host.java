// Stands in for the Android device around the app: builds AndroidLauncher under Robolectric, gives
// media players their media info, installs the renderer stand-in (NullGL), runs libGDX's frame loop
// as the GL thread would, and plays a person's touches, the accelerometer, the Back key and the
// activity's pause/resume. As a test (-Dtest=Host) it plays the script named by -Dhost.script.
package com.ralrevo.eggcraft.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrevo.eggcraft.EggCraft;
import com.ralrevo.eggcraft.android.AndroidLauncher;
import com.ralrevo.eggcraft.graphics.actors.EggActor;
import com.ralrevo.eggcraft.graphics.screens.LoadScreen;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class Host {
    private ActivityController<AndroidLauncher> controller;
    private ShadowSensorManager sensors;
    public int width, height;
    private final GL10 gl10 = NullGL.gl10();
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** JUnit's; start() launches the app. */
    public Host() {
    }

    private void launch() {
        // Every media source reports a 500 ms duration and no preparation delay, whatever the
        // file; on a device a player takes the file's real length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        AndroidLauncher activity = controller.get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        controller.start().postCreate(null).resume().visible();
        Gdx.gl = Gdx.gl20 = NullGL.gl20();
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        width = m.widthPixels;
        height = m.heightPixels;
        // No real surface is made, so the surface-changed callback is called by hand with the
        // display's size; on a device GLSurfaceView calls it from its GL thread.
        graphics().onSurfaceChanged(gl10, width, height);
    }

    /** Launches AndroidLauncher; a second call in one test is a relaunch in the same process. */
    public static Host start() {
        Host h = new Host();
        h.launch();
        return h;
    }

    public AndroidLauncher activity() {
        return controller.get();
    }

    private static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    /** One frame of the GL thread; the UI thread's due tasks run first. */
    public void frame() {
        // Unlike a device, the UI thread's tasks and the frame run one after the other on the test
        // thread, never at the same time.
        shadowOf(Looper.getMainLooper()).idle();
        graphics().onDrawFrame(gl10);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public void waitSeconds(float s) {
        long end = System.nanoTime() + (long) (s * 1e9);
        do {
            frame();
            sleep(5);
        } while (System.nanoTime() < end);
    }

    public <T extends Screen> T waitForScreen(Class<T> type, float maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        while (System.nanoTime() < end) {
            Screen s = EggCraft.game.getScreen();
            frame();
            // returned once it has drawn a frame, as a person first sees it
            if (s != null && s.getClass() == type && EggCraft.game.getScreen() == s) return type.cast(s);
            sleep(5);
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + maxSeconds + " s\n" + describe());
    }

    // ---- touches, in screen pixels (y down) ----

    private void touch(long downTime, int action, float[] xs, float[] ys) {
        int n = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = ys[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every pointer has pressure 1, size 1 and an id equal to its index, and the source is 0;
        // a touchscreen reports measured values and its own source. The event is handed straight
        // to libGDX's touch listener, bypassing the view's dispatch.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
            0, 0, 1, 1, 0, 0, 0, 0);
        ((View.OnTouchListener) Gdx.input).onTouch(graphics().getView(), e);
        e.recycle();
    }

    private void touch(long downTime, int action, float x, float y) {
        touch(downTime, action, new float[] {x}, new float[] {y});
    }

    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        frame();
        // The finger lifts after one frame, with no sleep between down and up.
        touch(t, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void tapActor(Actor a) {
        if (a == null) throw new AssertionError("no such actor\n" + describe());
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        tap(c.x, c.y);
    }

    public void drag(float x1, float y1, float x2, float y2, int steps) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= steps; i++) {
            touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
            sleep(5);
        }
        touch(t, MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    /** Two fingers opposite each other on a circle, turned together by degrees. */
    public void turn(float cx, float cy, float radius, float degrees, int steps) {
        long t = SystemClock.uptimeMillis();
        float[][] p = fingers(cx, cy, radius, 0);
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(t, MotionEvent.ACTION_DOWN, p[0][0], p[1][0]);
        touch(t, MotionEvent.ACTION_POINTER_DOWN | second, p[0], p[1]);
        frame();
        for (int i = 1; i <= steps; i++) {
            p = fingers(cx, cy, radius, degrees * i / steps);
            touch(t, MotionEvent.ACTION_MOVE, p[0], p[1]);
            frame();
            sleep(5);
        }
        touch(t, MotionEvent.ACTION_POINTER_UP | second, p[0], p[1]);
        touch(t, MotionEvent.ACTION_UP, p[0][0], p[1][0]);
        frame();
    }

    private static float[][] fingers(float cx, float cy, float r, float degrees) {
        double a = Math.toRadians(degrees);
        float dx = (float) (r * Math.cos(a)), dy = (float) (r * Math.sin(a));
        return new float[][] {{cx + dx, cx - dx}, {cy + dy, cy - dy}};
    }

    // ---- device: accelerometer, Back key, lifecycle ----

    public void shake(int times) {
        for (int i = 0; i < times; i++) {
            // Readings alternate between 30 and -30 on x, with 9.8 on z, one per frame and no
            // sleep between; a device sensor reports at its own rate.
            float x = i % 2 == 0 ? 30 : -30;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {x, 0, 9.8f}).setTimestamp(System.nanoTime()).build());
            frame();
        }
    }

    public void back() {
        View.OnKeyListener keys = (View.OnKeyListener) Gdx.input;
        View view = graphics().getView();
        // The key events go straight to libGDX's key listener, bypassing the view's dispatch, and
        // carry zero down and event times.
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The activity's onPause. AndroidGraphics.pause() queues its pause on GLSurfaceView's own thread,
     *  which runs queued events here too; an event queued after it runs once the app's pause is done. */
    public void pause() {
        controller.pause();
        CountDownLatch paused = new CountDownLatch(1);
        ((GLSurfaceView) graphics().getView()).queueEvent(paused::countDown);
        try {
            if (!paused.await(4, TimeUnit.SECONDS)) throw new AssertionError("the app's pause did not end");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity's onResume; the next frame resumes the app. */
    public void resume() {
        controller.resume();
        frame();
    }

    // ---- what the screen holds ----

    private static Stage stage() {
        InputProcessor p = EggCraft.input == null ? null : EggCraft.input.getInputProcessor();
        return p instanceof Stage ? (Stage) p : null;
    }

    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static String text(Object o) {
        return o == null || "".equals(o) ? null : (String) o;
    }

    /** name, text, title and the region drawn (ImageActor/WorldActor sprite, EggActor egg or born). */
    private static String[] keys(Actor a) {
        Object region = a instanceof EggActor
            ? field(a, (Boolean) field(a, "born") ? "bornSprite" : "eggSprite") : field(a, "sprite");
        return new String[] {a.getName(), text(field(a, "text")), text(field(a, "title")),
            region instanceof AtlasRegion ? ((AtlasRegion) region).name : null};
    }

    private static void visible(Group g, List<Actor> out) {
        for (Actor a : g.getChildren()) {
            if (!a.isVisible()) continue;
            out.add(a);
            if (a instanceof Group) visible((Group) a, out);
        }
    }

    private static List<Actor> actors() {
        List<Actor> out = new ArrayList<>();
        Stage s = stage();
        if (s != null) visible(s.getRoot(), out);
        return out;
    }

    public String describe() {
        Screen screen = EggCraft.game == null ? null : EggCraft.game.getScreen();
        StringBuilder b = new StringBuilder("screen ").append(screen == null ? null : screen.getClass().getSimpleName());
        Stage s = stage();
        if (s == null) {
            InputProcessor p = EggCraft.input == null ? null : EggCraft.input.getInputProcessor();
            return b.append("\n  input processor is no Stage: ").append(p).toString();
        }
        for (Actor a : actors()) {
            String[] k = keys(a);
            Vector2 p = a.localToStageCoordinates(new Vector2());
            int depth = 0;
            for (Group g = a.getParent(); g != s.getRoot(); g = g.getParent()) depth++;
            b.append("\n  ").append("  ".repeat(depth)).append(a.getClass().getSimpleName());
            String[] labels = {"name", "text", "title", "region"};
            for (int i = 0; i < k.length; i++) if (k[i] != null) b.append(' ').append(labels[i]).append("='").append(k[i].replace("\n", "\\n")).append('\'');
            b.append(String.format(" [%.0f,%.0f %.0fx%.0f]", p.x, p.y, a.getWidth(), a.getHeight()));
        }
        return b.toString();
    }

    /** The first visible actor whose name, text, title or region name is key; null if none. */
    public Actor find(String key) {
        for (Actor a : actors()) for (String k : keys(a)) if (key.equals(k)) return a;
        return null;
    }

    // ---- the script ----

    @Test
    public void play() throws Exception {
        Host h = start();
        long end = System.nanoTime() + 30_000_000_000L;
        while (EggCraft.game.getScreen() == null || EggCraft.game.getScreen() instanceof LoadScreen) {
            if (System.nanoTime() > end) throw new AssertionError("still loading after 30 s\n" + h.describe());
            h.frame();
            h.sleep(5);
        }
        h.frame();
        System.out.println(h.describe());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.script", "stubs/menu.script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+");
            switch (w[0]) {
                case "tap": h.tap(f(w, 1), f(w, 2)); break;
                case "tapon": h.tapActor(h.find(line.substring(5).trim())); break;
                case "drag": h.drag(f(w, 1), f(w, 2), f(w, 3), f(w, 4), (int) f(w, 5, 10)); break;
                case "turn": h.turn(f(w, 1), f(w, 2), f(w, 3), f(w, 4), (int) f(w, 5, 10)); break;
                case "shake": h.shake((int) f(w, 1, 6)); break;
                case "back": h.back(); break;
                case "pause": h.pause(); break;
                case "resume": h.resume(); break;
                case "wait": h.waitSeconds(f(w, 1, 1)); break;
                default: throw new IllegalArgumentException("unknown script command: " + line);
            }
            System.out.println("> " + line + "\n" + h.describe());
        }
    }

    private static float f(String[] w, int i) {
        if (i >= w.length) throw new IllegalArgumentException("missing number in: " + String.join(" ", w));
        return Float.parseFloat(w[i]);
    }

    private static float f(String[] w, int i, float otherwise) {
        return i < w.length ? Float.parseFloat(w[i]) : otherwise;
    }
}
