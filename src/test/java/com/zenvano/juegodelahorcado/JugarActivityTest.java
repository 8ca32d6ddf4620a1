package com.zenvano.juegodelahorcado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class JugarActivityTest {

    static final String LETRAS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    static View key(Activity activity, char letra) {
        return activity.findViewById(activity.getResources().getIdentifier("btnLetra" + letra, "id", activity.getPackageName()));
    }

    static void press(Activity activity, char letra) {
        key(activity, letra).performClick();
    }

    /** Presses each letter of the word after the given first one: a win with no miss. */
    static void solve(Activity activity, String palabra) {
        for (char letra : palabra.substring(1).toCharArray()) {
            if (key(activity, letra).isEnabled()) {
                press(activity, letra);
            }
        }
    }

    /** Presses the first letters that the word lacks. */
    static void miss(Activity activity, String palabra, int veces) {
        for (char letra : LETRAS.toCharArray()) {
            if (veces > 0 && palabra.indexOf(letra) == -1) {
                press(activity, letra);
                veces--;
            }
        }
    }

    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppTestSupport.idle();
    }

    private static String record(String file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(file)))) {
            return in.readLine();
        }
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aWonAndALostWordAreSavedToTheRecords() throws Exception {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.get().findViewById(R.id.btn_play).performClick();
        ActivityController<LogrosActivity> logros = AppTestSupport.startNext(menu.get());
        menu.pause().stop();
        logros.get().findViewById(R.id.btnJugar).performClick();
        assertNull(AppTestSupport.player("mediaPlayerMusicLoop"));
        ActivityController<JugarActivity> controller = AppTestSupport.startNext(logros.get());
        JugarActivity jugar = controller.get();
        logros.pause().stop();

        String palabra = jugar.palabraSeleccionadaMay;
        solve(jugar, palabra);
        assertEquals(String.join(" ", palabra.split("")), ((TextView) jugar.findViewById(R.id.textViewPalabraAhorcado)).getText().toString());
        assertTrue(message(), message().contains("Words won: 1"));
        assertTrue(AppTestSupport.player("mediaPlayerCorrectLetter").isPlaying());
        click(DialogInterface.BUTTON_POSITIVE);

        palabra = jugar.palabraSeleccionadaMay;
        miss(jugar, palabra, 6);
        assertTrue(message(), message().contains(palabra));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(jugar.isFinishing());
        controller.pause().stop().destroy();

        assertEquals("1", record("ganadas.txt"));
        assertEquals("1", record("seguidas.txt"));
        assertEquals("1", record("sinerror.txt"));
        logros.restart().resume();
        logros.get().findViewById(R.id.btnOpcionG).performClick();
        assertTrue(message(), message().contains("Reached: 1 words"));
        logros.pause().stop();
        menu.restart().resume().get().findViewById(R.id.btn_record).performClick();
        assertTrue(message(), message().contains("Words won: 1"));
        assertTrue(message(), message().contains("Best streak: 1"));
        assertTrue(message(), message().contains("Words won without error: 1"));
    }

    @Test
    public void aMissShowsTheNextImageAndVibratesAndOnlyABeatenStreakIsSaved() throws Exception {
        AppTestSupport.writeRecord("ganadas.txt", 7);
        AppTestSupport.writeRecord("seguidas.txt", 3);
        AppTestSupport.writeRecord("sinerror.txt", 2);
        JugarActivity jugar = Robolectric.buildActivity(JugarActivity.class).setup().get();
        ImageView ahorcado = jugar.findViewById(R.id.imageViewAhorcado);
        String palabra = jugar.palabraSeleccionadaMay;

        miss(jugar, palabra, 2);
        assertEquals(R.drawable.ahorcado_c, shadowOf(ahorcado.getDrawable()).getCreatedFromResId());
        assertEquals(50, shadowOf((Vibrator) jugar.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(2, LETRAS.chars().filter(letra -> !key(jugar, (char) letra).isEnabled()).count());
        solve(jugar, palabra);

        assertEquals("8", record("ganadas.txt"));
        assertEquals("3", record("seguidas.txt"));
        assertEquals("2", record("sinerror.txt"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.ahorcado_a, shadowOf(ahorcado.getDrawable()).getCreatedFromResId());
        assertEquals(0, LETRAS.chars().filter(letra -> !key(jugar, (char) letra).isEnabled()).count());
    }
}
