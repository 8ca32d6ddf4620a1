/*
 * Robolectric tests of the single-player game and the three record files it writes. One test goes
 * from the main menu through LogrosActivity into the game, wins a word, loses the next and leaves,
 * then reads the records back on the achievements screen and the main menu. The other seeds the
 * files and checks the hangman image, vibration and disabled keys after misses, and that
 * seguidas.txt changes only when the streak beats the saved record. Words are drawn at random, so
 * the tests read palabraSeleccionadaMay and press letters taken from it.
 */
package com.zenvano.juegodelahorcado;

import static com.zenvano.juegodelahorcado.AppTestSupport.LETRAS;
import static com.zenvano.juegodelahorcado.AppTestSupport.click;
import static com.zenvano.juegodelahorcado.AppTestSupport.key;
import static com.zenvano.juegodelahorcado.AppTestSupport.message;
import static com.zenvano.juegodelahorcado.AppTestSupport.miss;
import static com.zenvano.juegodelahorcado.AppTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class JugarActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Reads the first line of a record file in internal storage, which holds the decimal count the
     * game writes.
     */
    private static String record(String file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.openFileInput(file)))) {
            return in.readLine();
        }
    }


    @Test
    public void aWonAndALostWordAreSavedToTheRecords() throws Exception {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.get().findViewById(R.id.btn_play).performClick();
        ActivityController<LogrosActivity> logros = AppTestSupport.startNext(menu.get());
        // The menu is paused and stopped, as the system does when another screen covers it.
        menu.pause().stop();
        logros.get().findViewById(R.id.btnJugar).performClick();
        // At this point the test expects no music loop player to exist.
        assertNull(AppTestSupport.player("mediaPlayerMusicLoop"));
        ActivityController<JugarActivity> controller = AppTestSupport.startNext(logros.get());
        JugarActivity jugar = controller.get();
        logros.pause().stop();

        // The word is random, so it is read from the activity. Splitting on "" and joining with
        // spaces gives the solved display: CASA becomes "C A S A".
        String palabra = jugar.palabraSeleccionadaMay;
        solve(jugar, palabra);
        assertEquals(String.join(" ", palabra.split("")), ((TextView) jugar.findViewById(R.id.textViewPalabraAhorcado)).getText().toString());
        assertTrue(message(), message().contains("Words won: 1"));
        // Correct letters play through the SoundManager player, which is still playing right after
        // the last press.
        assertTrue(AppTestSupport.player("mediaPlayerCorrectLetter").isPlaying());
        click(DialogInterface.BUTTON_POSITIVE);

        palabra = jugar.palabraSeleccionadaMay;
        miss(jugar, palabra, 6);
        assertTrue(message(), message().contains(palabra));
        // On a loss the negative button leaves the game.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(jugar.isFinishing());
        controller.pause().stop().destroy();

        // One win, a best streak of one and one win without error; the loss resets only the
        // in-memory streak, not the files.
        assertEquals("1|1|1", records());
        // Back on Logros, the files are read again, so medal G now reports 1 word.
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
        // Seeded records: 7 words won, a best streak of 1 and 2 wins without error.
        AppTestSupport.writeRecord("ganadas.txt", 7);
        AppTestSupport.writeRecord("seguidas.txt", 1);
        AppTestSupport.writeRecord("sinerror.txt", 2);
        JugarActivity jugar = Robolectric.buildActivity(JugarActivity.class).setup().get();
        ImageView ahorcado = jugar.findViewById(R.id.imageViewAhorcado);

        // Two misses advance the image to the third drawable, ahorcado_c, leave the last 50 ms
        // vibration, and disable exactly the two keys pressed.
        miss(jugar, jugar.palabraSeleccionadaMay, 2);
        assertEquals(R.drawable.ahorcado_c, shadowOf(ahorcado.getDrawable()).getCreatedFromResId());
        assertEquals(50, shadowOf((Vibrator) jugar.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(2, LETRAS.chars().filter(letra -> !key(jugar, (char) letra).isEnabled()).count());
        // Winning after misses raises ganadas to 8. A streak of 1 only equals the record of 1, so
        // seguidas stays at 1, and sinerror stays at 2.
        solve(jugar, jugar.palabraSeleccionadaMay);
        assertEquals("8|1|2", records());
        // The next word brings back the first image and enables every key.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.drawable.ahorcado_a, shadowOf(ahorcado.getDrawable()).getCreatedFromResId());
        assertEquals(0, LETRAS.chars().filter(letra -> !key(jugar, (char) letra).isEnabled()).count());

        // A second win without a miss makes the streak 2, which beats 1, and adds a third win
        // without error.
        solve(jugar, jugar.palabraSeleccionadaMay);
        assertEquals("9|2|3", records());
        click(DialogInterface.BUTTON_POSITIVE);
        // The loss resets the streak; the next win makes it 1, below the saved 2, so only ganadas
        // and sinerror change.
        miss(jugar, jugar.palabraSeleccionadaMay, 6);
        click(DialogInterface.BUTTON_POSITIVE);
        solve(jugar, jugar.palabraSeleccionadaMay);
        assertEquals("10|2|4", records());
    }

    /**
     * Joins the three files in the order won|streak|without error, for one-line assertions.
     */
    private static String records() throws Exception {
        return record("ganadas.txt") + "|" + record("seguidas.txt") + "|" + record("sinerror.txt");
    }
}
