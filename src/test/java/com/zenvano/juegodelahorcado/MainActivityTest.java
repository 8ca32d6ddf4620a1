/*
 * Robolectric tests that drive the hangman main menu through its buttons and its settings dialog,
 * then check the labels it shows, the preferences it saves and the activities it starts or
 * finishes. Each test starts from AppTestSupport.setUp, builds a fresh MainActivity and uses
 * AppTestSupport to look up media players by name, write record files and follow a restart. Sound
 * state is checked through those players, where a null result means no player is held under that
 * name.
 */
package com.zenvano.juegodelahorcado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;
    /**
     * The "Configuracion" private preferences, opened here only to seed or read the values the
     * menu uses for sound, vibration and language.
     */
    private SharedPreferences configuracion;

    @Before
    public void setUp() throws Exception {
        // Runs before each test and before the application context is fetched, so every test
        // starts from the state it sets up.
        AppTestSupport.setUp();
        context = RuntimeEnvironment.getApplication();
        configuracion = context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
    }

    private MainActivity startMenu() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // music has started before a test clicks anything.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        // Each click is followed by AppTestSupport.idle before the caller asserts anything about
        // what the dialog did.
        dialog.getButton(button).performClick();
        AppTestSupport.idle();
    }

    private AlertDialog openSettings(MainActivity menu) {
        menu.findViewById(R.id.btn_config).performClick();
        AppTestSupport.idle();
        // Takes whatever dialog was shown last, so this relies on the config button opening
        // exactly one dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(MainActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void startsTheLauncherWithMusicThatStopsWithTheLastScreen() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity menu = controller.get();
        // The launcher intent resolved from the package must name MainActivity, which makes the
        // menu the entry screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        assertEquals("Play", text(menu, R.id.btn_play));
        assertEquals("Two players", text(menu, R.id.btn_twoPlayers));
        assertEquals("Records", text(menu, R.id.btn_record));
        assertEquals("Quit", text(menu, R.id.btn_quit));
        assertTrue(AppTestSupport.player("mediaPlayerMusicLoop").isPlaying());
        assertTrue(AppTestSupport.player("mediaPlayerMusicLoop").isLooping());

        // Pausing and then stopping the only screen must release the looping music, which is why
        // the lookup then returns null.
        controller.pause().stop();
        assertNull(AppTestSupport.player("mediaPlayerMusicLoop"));
    }

    @Test
    public void recordsShowTheThreeCountsWithZeroForAMissingFile() throws Exception {
        AppTestSupport.writeRecord("ganadas.txt", 12);
        AppTestSupport.writeRecord("seguidas.txt", 4);
        // Only two of the three record files are written, so the third count comes from a missing
        // file and must read 0.
        MainActivity menu = startMenu();

        menu.findViewById(R.id.btn_record).performClick();

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("Words won: 12"));
        assertTrue(message, message.contains("Best streak: 4"));
        assertTrue(message, message.contains("Words won without error: 0"));
        assertTrue(AppTestSupport.player("mediaPlayerClick").isPlaying());
    }

    @Test
    public void noSoundPlaysWhileSoundIsOff() throws Exception {
        // commit() writes synchronously before the menu is built, so the menu starts with sound
        // already off.
        configuracion.edit().putBoolean("Sonido", false).commit();
        MainActivity menu = startMenu();

        menu.findViewById(R.id.btn_record).performClick();

        assertNull(AppTestSupport.player("mediaPlayerMusicLoop"));
        assertNull(AppTestSupport.player("mediaPlayerClick"));
    }

    @Test
    public void settingsAreStoredOnAcceptOnlyAndSoundFollowsThem() throws Exception {
        MainActivity menu = startMenu();

        AlertDialog dialog = openSettings(menu);
        CheckBox sonido = dialog.findViewById(R.id.checkBoxSonido);
        CheckBox vibrar = dialog.findViewById(R.id.checkBoxVibrar);
        assertTrue(sonido.isChecked());
        assertTrue(vibrar.isChecked());
        vibrar.setChecked(false);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling must leave the key absent, not merely unchanged, so the unchecked vibration
        // box is dropped.
        assertFalse(configuracion.contains("Vibrar"));

        dialog = openSettings(menu);
        ((CheckBox) dialog.findViewById(R.id.checkBoxSonido)).setChecked(false);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(configuracion.getBoolean("Sonido", true));
        // The dialog reopened from stored state, so vibration is still on after the cancel, and
        // both keys are written on accept.
        assertTrue(configuracion.getBoolean("Vibrar", false));
        assertFalse(AppTestSupport.player("mediaPlayerMusicLoop").isPlaying());

        dialog = openSettings(menu);
        sonido = dialog.findViewById(R.id.checkBoxSonido);
        // The stored false is shown when the dialog opens again, and checking the box restarts the
        // music.
        assertFalse(sonido.isChecked());
        sonido.setChecked(true);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(configuracion.getBoolean("Sonido", false));
        assertTrue(AppTestSupport.player("mediaPlayerMusicLoop").isPlaying());
    }

    private MainActivity chooseLanguage(MainActivity menu, int expectedSelection, int position) throws Exception {
        AlertDialog dialog = openSettings(menu);
        Spinner spinner = dialog.findViewById(R.id.spinnerIdioma);
        // expectedSelection is the position of the language currently in use, checked before it is
        // changed.
        assertEquals(expectedSelection, spinner.getSelectedItemPosition());
        spinner.setSelection(position);
        AppTestSupport.idle();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Accepting a new language finishes this menu, and startNext builds the activity it asked
        // for in its place.
        assertTrue(menu.isFinishing());
        return AppTestSupport.<MainActivity>startNext(menu).get();
    }

    @Test
    public void anotherLanguageRestartsTheMenuInThatLanguage() throws Exception {
        // Positions 0, 1 and 2 give "Play", "Jugar" and "Gioca", and each restart's new position
        // becomes the next call's expected selection.
        MainActivity menu = chooseLanguage(startMenu(), 0, 1);
        assertEquals("Jugar", text(menu, R.id.btn_play));

        menu = chooseLanguage(menu, 1, 2);
        assertEquals("Gioca", text(menu, R.id.btn_play));

        menu = chooseLanguage(menu, 2, 0);
        assertEquals("Play", text(menu, R.id.btn_play));
    }

    @Test
    public void quitFinishesTheMenuAndAsksForTheHomeScreen() {
        MainActivity menu = startMenu();

        menu.findViewById(R.id.btn_quit).performClick();

        assertTrue(menu.isFinishing());
        Intent home = shadowOf(menu).getNextStartedActivity();
        // Quit asks for the home screen through ACTION_MAIN with CATEGORY_HOME as well as
        // finishing the menu.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
