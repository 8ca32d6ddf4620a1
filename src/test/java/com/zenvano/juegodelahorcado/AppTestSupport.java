/*
 * Shared Robolectric helpers for the app's tests. setUp registers the raw sounds with
 * ShadowMediaPlayer and uses reflection to reset fields of the SoundManager and
 * AppLifeCycleTracker singletons, so state from one test does not leak into the next. The other
 * helpers drive activities as a user would: startNext launches the activity an earlier one asked
 * for, press, solve and miss tap letter keys found by resource name, and click and message work on
 * the latest AlertDialog. startNext and click idle the main looper afterwards, so posted work runs
 * before the test asserts.
 */
package com.zenvano.juegodelahorcado;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Sets up the host for each test and reads the state that the app keeps in its singletons. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Makes the raw sounds known to the host and clears the singletons that outlive a test. */
    static void setUp() throws Exception {
        // Each sound is keyed by the resource URI built from the package name and the raw id, and
        // gets a duration of 100 ms and no preparation delay.
        Context context = RuntimeEnvironment.getApplication();
        for (int id : new int[]{R.raw.button_click_up, R.raw.correct_letter, R.raw.music_loop, R.raw.sonido_aplausos}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // The SoundManager singleton keeps its fields across tests, so its three players are
        // cleared and its sound flag is set to false.
        for (String name : new String[]{"mediaPlayerMusicLoop", "mediaPlayerClick", "mediaPlayerCorrectLetter"}) {
            field(SoundManager.class, name).set(SoundManager.getInstance(), null);
        }
        field(SoundManager.class, "soundAllowed").set(SoundManager.getInstance(), false);
        // The activedActivities counter goes back to 0 so counts from an earlier test do not carry
        // over.
        field(AppLifeCycleTracker.class, "activedActivities").set(AppLifeCycleTracker.getInstance(), 0);
    }

    /**
     * Returns a SoundManager player by field name, or null while none is set, so tests can check
     * whether a sound was started.
     */
    static MediaPlayer player(String name) throws Exception {
        return (MediaPlayer) field(SoundManager.class, name).get(SoundManager.getInstance());
    }

    /**
     * Writes the value as decimal text, the form the game reads with Integer.parseInt, to seed a
     * record file before an activity reads it.
     */
    static void writeRecord(String file, int value) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(String.valueOf(value).getBytes());
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The component of the recorded intent gives the class, and the same intent is passed on
        // so the new activity sees its extras.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Same order as the game's keyboard, with Ñ between N and O; miss walks the letters in this
     * order.
     */
    static final String LETRAS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";

    static View key(Activity activity, char letra) {
        // The key is looked up by resource name, so 'B' finds btnLetraB and 'Ñ' finds btnLetraÑ.
        return activity.findViewById(activity.getResources().getIdentifier("btnLetra" + letra, "id", activity.getPackageName()));
    }

    static void press(Activity activity, char letra) {
        key(activity, letra).performClick();
    }

    /** Presses each letter of the word after the given first one: a win with no miss. */
    static void solve(Activity activity, String palabra) {
        // The first letter is skipped because the game shows it. A letter that repeats is pressed
        // once, because its key is disabled after the first press: for CASA the presses are A and
        // S.
        for (char letra : palabra.substring(1).toCharArray()) {
            if (key(activity, letra).isEnabled()) {
                press(activity, letra);
            }
        }
    }

    /** Presses the first letters that the word lacks. */
    static void miss(Activity activity, String palabra, int veces) {
        for (char letra : LETRAS.toCharArray()) {
            // Only letters absent from the word are pressed, until veces runs out: for CASA and 2
            // misses, the presses are B and D.
            if (veces > 0 && palabra.indexOf(letra) == -1) {
                press(activity, letra);
                veces--;
            }
        }
    }

    static void click(int button) {
        // Clicks a button of the most recent dialog, such as DialogInterface.BUTTON_POSITIVE, and
        // idles so the click's effects have run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppTestSupport.idle();
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
