/*
 * Setup screen for a two-player game. It reads both players' names and a round count from a seek
 * bar, and saves the seek bar position in preferences. It then starts the word-entry screen with
 * the starting game state in the intent extras. The round count sent is the progress plus one, so
 * progress 2 means 3 rounds. While visible it keeps the background music playing, and it reports
 * onStart and onStop to AppLifeCycleTracker so the music stops once no screen is started.
 */
package com.zenvano.juegodelahorcado;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DosJugadoresMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());
        setContentView(R.layout.layout_dosjugadores_menu);
        // DeclaracionInterfaz must run first: it sets the default progress of 2 and creates the
        // seek bar that InicializacionInterfaz then overrides with the stored value. Swapping them
        // would leave seekBar null and the saved choice lost.
        DeclaracionInterfaz();
        InicializacionInterfaz();

    }

    private void InicializacionInterfaz() {
        // -1 means no rounds were stored, so the default of 3 stays. The seek bar's listener
        // updates the label.
        mPreferencias = new ManejadorPreferencias(getApplicationContext(), Common.CONFIG_FILE_NAME);
        int progreso = mPreferencias.RecoverInt("Rondas");
        if (progreso != -1) {
            seekBar.setProgress(progreso);
        }
    }

    private void GuardarConfiguracion() {
        // Stores the raw progress, not the round count, so on reload it can go straight back into
        // setProgress without subtracting one.
        mPreferencias.Store("Rondas", seekBar.getProgress());
    }

    private ManejadorPreferencias mPreferencias;
    private TextView btnJugar;
    private EditText editTextJugadorA;
    private EditText editTextJugadorB;
    private SeekBar seekBar;
    private TextView textViewProgress;

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.getInstance().MusicLoopPause();


    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());

    }

    private void DeclaracionInterfaz() {
        seekBar = findViewById(R.id.seekBar);
        editTextJugadorA = findViewById(R.id.editTextJugadorA);
        editTextJugadorB = findViewById(R.id.editTextJugadorB);
        textViewProgress = findViewById(R.id.textViewProgress);

        // Progress 2 pairs with the label "3" because rounds are progress plus one.
        seekBar.setProgress(2);
        textViewProgress.setText("3");
        seekBar.setOnSeekBarChangeListener(new yourListener(textViewProgress));

        // When a name field loses focus while empty, it is refilled with the default player name,
        // so a name is never left blank on screen.
        editTextJugadorA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(editTextJugadorA.length()==0){
                        editTextJugadorA.setText(R.string.jugador_a);
                    }
                }
            }
        });

        editTextJugadorB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(editTextJugadorB.length()==0){
                        editTextJugadorB.setText(R.string.jugador_b);
                    }
                }
            }
        });

        btnJugar = findViewById(R.id.btnJugar);
        btnJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance().ClickSound(DosJugadoresMenuActivity.this.getApplicationContext());
                GuardarConfiguracion();

                // Checked again on click because the field may still have focus, so the focus
                // listener has not yet filled in the default.
                if(editTextJugadorA.length()==0){
                    editTextJugadorA.setText(R.string.jugador_a);
                }

                if(editTextJugadorB.length()==0){
                    editTextJugadorB.setText(R.string.jugador_b);
                }


                // Each putExtras merges the bundle's keys into the intent, so the last call
                // carries every key set on the bundle.
                Intent intent = new Intent(DosJugadoresMenuActivity.this, DosJugadoresPalabraActivity.class);
                Bundle bundle = new Bundle();
                // True means player A is prompted to type the first word.
                bundle.putBoolean("TurnoA", true);
                intent.putExtras(bundle);

                // Progress runs from zero, so progress 4 sends 5 rounds.
                bundle.putInt("RondasTotales", seekBar.getProgress()+1);

                intent.putExtras(bundle);
                // Zero rounds played makes the word screen launch the play screen directly instead
                // of returning its word as a result.
                bundle.putInt("RondasJugadas", 0);
                intent.putExtras(bundle);
                bundle.putInt("PalabrasGanadasJugadorA", 0);
                intent.putExtras(bundle);
                bundle.putInt("PalabrasGanadasJugadorB", 0);
                intent.putExtras(bundle);
                bundle.putString("NombreJugadorA", editTextJugadorA.getText().toString());
                intent.putExtras(bundle);
                bundle.putString("NombreJugadorB", editTextJugadorB.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the increment in onStart; music stops when the last started screen stops.
        AppLifeCycleTracker.getInstance().ActivityStop();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Counted here, not in onCreate, so the count matches the onStop calls.
        AppLifeCycleTracker.getInstance().ActivityStart();
        SoundManager.getInstance().MusicLoopPlay(this.getApplicationContext());
    }
}
