/*
 * Screen where the current player types a word for the opponent to guess in a two-player game. It
 * reads the match state from its intent extras. If the rounds played have reached twice the total
 * rounds, it shows the winner and returns "FinJuego" under the "Palabra" key. Otherwise a word of
 * at least three characters is either passed to TwoPlayersPlayActivity when no round has been
 * played yet, or set as the "Palabra" result and the screen finishes. Confirming back, or closing
 * the final dialog in any way, also returns "FinJuego".
 */
package com.zenvano.juegodelahorcado;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DosJugadoresPalabraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());
        setContentView(R.layout.layout_dosjugadores_palabra);
        DeclaracionInterfaz();
        // Order matters: views must be bound before the state is read, and the state must be read
        // before the prompt uses turnoA and the names.
        RecuperEstadoJuego();
        ConfigurarEstadoJuego();
        

    }

    private void ConfigurarEstadoJuego() {
        //configurar el turno:
        if(turnoA){
            // The prompt names whichever player turnoA says is entering the word.
            textViewTurnoJugador.setText(nombreJugadorA +" "+ getString(R.string.ingresa_una_palabra));
        }
        else{
            textViewTurnoJugador.setText(nombreJugadorB +" "+ getString(R.string.ingresa_una_palabra));
        }

        // Asks for the soft keyboard to be shown when this window gets focus, so typing can start
        // at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    //rondas totales, rondas jugadas, ganadores, etc
    private String nombreJugadorA;
    private String nombreJugadorB;
    private int rondasTotales;
    private int rondasJugadas;
    private boolean turnoA;
    private int palabrasGanadasJugadorA;
    private int palabrasGanadasJugadorB;

    private void RecuperEstadoJuego() {
        Bundle extras = getIntent().getExtras();
        // Keys missing from the extras read as false, 0 or null.
        turnoA=  extras.getBoolean("TurnoA");
        rondasTotales=  extras.getInt("RondasTotales");
        rondasJugadas=  extras.getInt("RondasJugadas");
        palabrasGanadasJugadorA=  extras.getInt("PalabrasGanadasJugadorA");
        palabrasGanadasJugadorB=  extras.getInt("PalabrasGanadasJugadorB");
        nombreJugadorA=  extras.getString("NombreJugadorA");
        nombreJugadorB=  extras.getString("NombreJugadorB");


        // The end check doubles the total, so with 3 rounds the result appears only when
        // rondasJugadas is exactly 6.
        if(rondasJugadas == rondasTotales * 2){

            String mensaje;
            String ganador;

            // Equal word counts give a tie message addressed to both players.
            if(palabrasGanadasJugadorA == palabrasGanadasJugadorB){//empate
                ganador=getString(R.string.empatados);
                mensaje = "\n"+  getString(R.string.felicitaciones_a_los_dos_jugadores);
            }
            else if (palabrasGanadasJugadorA>palabrasGanadasJugadorB){
                //gano A
                ganador=getString(R.string.ganador)+": "+nombreJugadorA;
                mensaje = "\n"+  getString(R.string.felicitaciones) + " " + nombreJugadorA + "!!!";
            }
            else{
                //gano B
                ganador=getString(R.string.ganador)+": "+nombreJugadorB;
                mensaje = "\n"+  getString(R.string.felicitaciones) + " " + nombreJugadorB + "!!!";
            }

            // setOnCancelListener is attached to the AlertDialog returned by show(), so cancelling
            // with back or an outside tap also ends the game.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(ganador)
                    .setMessage(mensaje)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, new DialogInterface.OnClickListener() {
                        // Both buttons do the same thing: return "FinJuego" to the caller and
                        // close, with a click sound.
                        public void onClick(DialogInterface dialog, int which) {
                            SoundManager.getInstance().ClickSound(DosJugadoresPalabraActivity.this.getApplicationContext());
                            Intent intent = new Intent();
                            intent.putExtra("Palabra", "FinJuego");
                            setResult(RESULT_OK, intent);

                            finish();
                        }
                    })
                    .setNegativeButton(R.string.jugar_modal_ganaste_bot_b, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SoundManager.getInstance().ClickSound(DosJugadoresPalabraActivity.this.getApplicationContext());
                            Intent intent = new Intent();
                            intent.putExtra("Palabra", "FinJuego");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    })
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling ends the game the same way, just without the click sound.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("Palabra", "FinJuego");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Music pauses whenever this screen leaves the foreground.
        SoundManager.getInstance().MusicLoopPause();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes when the screen returns.
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());

    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation instead of closing, since super.onBackPressed is never
        // called.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.salir)
                .setMessage(R.string.Esta_seguro_que_quieres_salir)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming back ends the match through the same "FinJuego" result as the
                        // final dialog.
                        Intent intent = new Intent();
                        intent.putExtra("Palabra", "FinJuego");
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                })
                .setNegativeButton(R.string.main_config_cancelar, new DialogInterface.OnClickListener() {
                    // Cancel only dismisses the dialog; the player stays on this screen.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private TextView btnJugar;
    private EditText editTextPalabra;
    private TextView textViewTurnoJugador;


    /**
     * Shown for a word that is too short; accepting brings the keyboard back up on the word field
     * so the player can retype.
     */
    private void MostrarMensaje(){

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ingresar_palabra)
                .setMessage(R.string.Debes_ingresar_al_menos_3_letras)
                .setPositiveButton(R.string.main_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance().ClickSound(DosJugadoresPalabraActivity.this.getApplicationContext());
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Flag 0 requests the keyboard with no extra options.
                        mgr.showSoftInput(editTextPalabra, 0);


                    }
                })
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling just dismisses; the keyboard is not reopened.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });


    }

    private void DeclaracionInterfaz() {

        textViewTurnoJugador = findViewById(R.id.textViewTurnoJugador);
        editTextPalabra = findViewById(R.id.EditTextPalabra);

        btnJugar = findViewById(R.id.btnJugar);
        btnJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance().ClickSound(DosJugadoresPalabraActivity.this.getApplicationContext());

                // Length counts every character, spaces included, so "ab" is rejected while "a b"
                // is accepted.
                if(editTextPalabra.getText().toString().length()<3) {
                    MostrarMensaje();
                }
                else if (rondasJugadas==0){
                    // Music stops before moving to the guessing step; a rejected word keeps it.
                    SoundManager.getInstance().MusicLoopStop();
                    // The first word of the match goes straight to the play screen with the names
                    // and total rounds. finish removes this screen so back does not return to it.
                    Intent intent = new Intent(DosJugadoresPalabraActivity.this, TwoPlayersPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Palabra", editTextPalabra.getText().toString());
                    bundle.putString("NombreJugadorA", nombreJugadorA);
                    bundle.putString("NombreJugadorB", nombreJugadorB);
                    bundle.putInt("RondasTotales", rondasTotales);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                else {
                    // In later rounds the word is handed back as the result and this screen
                    // closes; music stops before leaving, as in the first-word branch.
                    SoundManager.getInstance().MusicLoopStop();
                    Intent intent = new Intent();
                    intent.putExtra("Palabra", editTextPalabra.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with ActivityStart in onStart so the shared count stays balanced.
        AppLifeCycleTracker.getInstance().ActivityStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counting here keeps music alive when moving between screens, since the next screen
        // starts before this one stops.
        AppLifeCycleTracker.getInstance().ActivityStart();
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());
    }


}
