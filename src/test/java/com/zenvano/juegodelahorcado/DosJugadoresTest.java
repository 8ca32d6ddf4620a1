/*
 * Robolectric tests of the two-player mode, from the setup screen through word entry and guessing
 * to the match result. They cover default names and the remembered round count, a one-round match
 * in which each player guesses one word, an ended round that takes no further guesses, the
 * back-button confirmation, a tie, vibration on a miss following the preference, and the ads on
 * the guessing screen. Activities are chained with AppTestSupport.startNext, and the word screen's
 * result is handed back to the guessing screen by hand with receiveResult.
 */
package com.zenvano.juegodelahorcado;

import static com.zenvano.juegodelahorcado.AppTestSupport.click;
import static com.zenvano.juegodelahorcado.AppTestSupport.message;
import static com.zenvano.juegodelahorcado.AppTestSupport.miss;
import static com.zenvano.juegodelahorcado.AppTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DosJugadoresTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    /**
     * Types the word and presses Jugar as a player would, so validation and the next screen follow
     * from that click.
     */
    private static void enterWord(Activity palabra, String word) {
        ((EditText) palabra.findViewById(R.id.EditTextPalabra)).setText(word);
        palabra.findViewById(R.id.btnJugar).performClick();
    }

    /** Starts the guessing screen on a word as the word entry starts it. */
    private static TwoPlayersPlayActivity startGuessing(String word) {
        // The guessing screen gets the word, both player names and RondasTotales of 1, the same
        // extras a word screen would pass.
        Bundle extras = new Bundle();
        extras.putString("Palabra", word);
        extras.putString("NombreJugadorA", "Ana");
        extras.putString("NombreJugadorB", "Beto");
        extras.putInt("RondasTotales", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoPlayersPlayActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TwoPlayersPlayActivity.class, intent).setup().get();
    }

    @Test
    public void setupFillsEmptyNamesAndRemembersTheRounds() throws Exception {
        // The setup screen is reached from the menu and starts with Player A and a seek bar at 2,
        // labelled 3, so the label is progress plus one.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_twoPlayers).performClick();
        DosJugadoresMenuActivity setup = AppTestSupport.<DosJugadoresMenuActivity>startNext(menu).get();
        SeekBar seekBar = setup.findViewById(R.id.seekBar);
        EditText jugadorA = setup.findViewById(R.id.editTextJugadorA);
        assertEquals("Player A", jugadorA.getText().toString());
        assertEquals(2, seekBar.getProgress());
        assertEquals("3", text(setup, R.id.textViewProgress));

        jugadorA.setText("");
        // Calling the focus listener with false stands in for leaving the field; the blank name
        // comes back as Player A.
        jugadorA.getOnFocusChangeListener().onFocusChange(jugadorA, false);
        assertEquals("Player A", jugadorA.getText().toString());
        ((EditText) setup.findViewById(R.id.editTextJugadorB)).setText("");
        seekBar.setProgress(4);
        assertEquals("5", text(setup, R.id.textViewProgress));
        setup.findViewById(R.id.btnJugar).performClick();

        Intent palabra = shadowOf(setup).getNextStartedActivity();
        assertEquals(DosJugadoresPalabraActivity.class.getName(), palabra.getComponent().getClassName());
        // TurnoA true means player A enters the first word; RondasTotales 5 is seek bar progress 4
        // plus one.
        assertTrue(palabra.getBooleanExtra("TurnoA", false));
        assertEquals(5, palabra.getIntExtra("RondasTotales", 0));
        assertEquals("Player B", palabra.getStringExtra("NombreJugadorB"));

        // A new setup screen opens at progress 4 again, so the chosen number of rounds outlives
        // the activity.
        DosJugadoresMenuActivity again = Robolectric.buildActivity(DosJugadoresMenuActivity.class).setup().get();
        assertEquals(4, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
        assertEquals("5", text(again, R.id.textViewProgress));
    }

    @Test
    public void aOneRoundMatchPlaysFromTheFirstWordToTheResult() throws Exception {
        DosJugadoresMenuActivity setup = Robolectric.buildActivity(DosJugadoresMenuActivity.class).setup().get();
        ((EditText) setup.findViewById(R.id.editTextJugadorA)).setText("Ana");
        ((EditText) setup.findViewById(R.id.editTextJugadorB)).setText("Beto");
        ((SeekBar) setup.findViewById(R.id.seekBar)).setProgress(0);
        setup.findViewById(R.id.btnJugar).performClick();
        DosJugadoresPalabraActivity palabra = AppTestSupport.<DosJugadoresPalabraActivity>startNext(setup).get();
        assertEquals("Ana enter a word", text(palabra, R.id.textViewTurnoJugador));

        // A two-letter word is refused with a dialog and starts nothing; the four-letter CASA is
        // accepted and closes the word screen.
        enterWord(palabra, "AB");
        assertEquals("You must enter at least 3 letters", message());
        assertNull(shadowOf(palabra).getNextStartedActivity());
        enterWord(palabra, "CASA");
        assertTrue(palabra.isFinishing());
        ActivityController<TwoPlayersPlayActivity> controller = AppTestSupport.startNext(palabra);
        TwoPlayersPlayActivity play = controller.get();
        // Beto guesses Ana's word, shown as its first letter and one " _" for each remaining
        // letter.
        assertEquals("Beto", text(play, R.id.textViewTurnoDeJugador));
        assertEquals("C _ _ _", text(play, R.id.textViewPalabraAhorcado));

        // solve presses A and S, which completes CASA with no miss.
        solve(play, "CASA");
        assertEquals("C A S A", text(play, R.id.textViewPalabraAhorcado));
        assertTrue(message(), message().contains("Congratulations Beto\n\nWords won: 1"));
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the next word screen, where it is now Beto's turn to enter a
        // word.
        palabra = AppTestSupport.<DosJugadoresPalabraActivity>startNext(play).get();
        assertEquals("Beto enter a word", text(palabra, R.id.textViewTurnoJugador));
        enterWord(palabra, "PERRO");
        // The word screen's result is delivered by hand with the intent the guessing screen
        // started for a result; the guessing screen then switches to Ana and PERRO, with every key
        // enabled again.
        shadowOf(play).receiveResult(shadowOf(play).getNextStartedActivityForResult().intent,
                shadowOf(palabra).getResultCode(), shadowOf(palabra).getResultIntent());
        assertEquals("Ana", text(play, R.id.textViewTurnoDeJugador));
        assertEquals("P _ _ _ _", text(play, R.id.textViewPalabraAhorcado));
        assertTrue(play.findViewById(R.id.btnLetraA).isEnabled());

        // The first six letters absent from PERRO are A, B, C, D, F and G, which use up all the
        // tries and lose the round.
        miss(play, "PERRO", 6);
        assertTrue(message(), message().contains("PERRO\n\nBetter luck next time, Ana\n\nWords won: 0"));
        click(DialogInterface.BUTTON_POSITIVE);
        palabra = AppTestSupport.<DosJugadoresPalabraActivity>startNext(play).get();
        // After the only round, the word screen opens on the match result, where Beto leads one
        // word to none.
        assertEquals("Winner: Beto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(palabra.isFinishing());
        // Confirming the result finishes the word screen, and passing its result back finishes the
        // guessing screen as well.
        shadowOf(play).receiveResult(shadowOf(play).getNextStartedActivityForResult().intent,
                shadowOf(palabra).getResultCode(), shadowOf(palabra).getResultIntent());
        assertTrue(play.isFinishing());
    }

    /** A word screen closed without a word leaves the ended round on screen, taking no guess. */
    @Test
    public void anEndedRoundTakesNoMoreGuesses() {
        TwoPlayersPlayActivity play = startGuessing("CASA");
        solve(play, "CASA");
        click(DialogInterface.BUTTON_POSITIVE);
        shadowOf(play).receiveResult(shadowOf(play).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A key pressed after the won round changes nothing: one round played, one word for B, and
        // the turn has not passed back to A.
        AppTestSupport.press(play, 'B');
        assertEquals(1, play.rondasJugadas);
        assertEquals(1, play.palabrasGanadasJugB);
        assertFalse(play.turnoA);

        play = startGuessing("CASA");
        miss(play, "CASA", 6);
        click(DialogInterface.BUTTON_POSITIVE);
        shadowOf(play).receiveResult(shadowOf(play).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // After a lost round, solving the word afterwards also adds no win for B.
        solve(play, "CASA");
        assertEquals(1, play.rondasJugadas);
        assertEquals(0, play.palabrasGanadasJugB);
        assertFalse(play.turnoA);
    }

    /** Back with cancel keeps the screen; back with OK closes it. */
    private static void assertBackAsksFirst(Activity activity) {
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingEitherScreen() {
        assertBackAsksFirst(startGuessing("CASA"));

        // A word screen for Beto in the second of two rounds; leaving with OK must set FinJuego as
        // the returned word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DosJugadoresPalabraActivity.class)
                .putExtra("TurnoA", false).putExtra("RondasTotales", 2).putExtra("RondasJugadas", 1)
                .putExtra("NombreJugadorA", "Ana").putExtra("NombreJugadorB", "Beto");
        DosJugadoresPalabraActivity palabra = Robolectric.buildActivity(DosJugadoresPalabraActivity.class, intent).setup().get();
        assertBackAsksFirst(palabra);
        assertEquals("FinJuego", shadowOf(palabra).getResultIntent().getStringExtra("Palabra"));
    }

    @Test
    public void equalScoresEndTheMatchInATie() {
        // With two rounds played out of one and scores of 1 each, the word screen shows the tie
        // dialog as soon as it is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DosJugadoresPalabraActivity.class)
                .putExtra("TurnoA", true).putExtra("RondasTotales", 1).putExtra("RondasJugadas", 2)
                .putExtra("PalabrasGanadasJugadorA", 1).putExtra("PalabrasGanadasJugadorB", 1)
                .putExtra("NombreJugadorA", "Ana").putExtra("NombreJugadorB", "Beto");
        Robolectric.buildActivity(DosJugadoresPalabraActivity.class, intent).setup();

        assertEquals("Tie", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("\nCongratulations to both players!", message());
    }

    @Test
    public void aMissVibratesOnlyWhileVibrationIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // commit stores the value before startGuessing creates the activity that reads it.
        context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putBoolean("Vibrar", false).commit();
        miss(startGuessing("CASA"), "CASA", 1);
        // The shadow vibrator keeps the duration of the last vibration, so 0 means none happened
        // and 50 means one miss vibrated for 50 ms.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        context.getSharedPreferences("Configuracion", Context.MODE_PRIVATE).edit().putBoolean("Vibrar", true).commit();
        miss(startGuessing("CASA"), "CASA", 1);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theBannerLoadsAndALostRoundShowsTheInterstitial() {
        TwoPlayersPlayActivity play = startGuessing("CASA");
        // The banner is only checked for having a background, and the interstitial must already be
        // loaded when the screen opens.
        assertTrue(play.findViewById(R.id.adView).getBackground() != null);
        assertTrue(play.mInterstitialAd.isLoaded());
        boolean[] closed = new boolean[1];
        // This listener replaces the activity's own, so closed[0] is set only when the
        // interstitial is closed.
        play.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        });

        // The test expects the positive button after a lost round to show the interstitial and
        // close it, which sets closed[0].
        miss(play, "CASA", 6);
        click(DialogInterface.BUTTON_POSITIVE);

        assertTrue(closed[0]);
    }
}
