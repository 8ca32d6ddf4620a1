/*
 * Main menu of the app. onCreate first reads the "Sonido" flag from the "Configuracion"
 * preferences, configures SoundManager with it and starts the music loop, and only then inflates
 * the layout and wires the buttons. Each button plays a click sound and then does one thing: it
 * opens the achievements screen, opens the two-player menu, shows a records dialog, opens the
 * settings dialog, or closes the activity and sends the user to the home screen. The records
 * dialog reads the same three app-private counter files that LogrosActivity reads. onStart and
 * onStop notify AppLifeCycleTracker and restart the music when the screen returns.
 */
package com.zenvano.juegodelahorcado;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onStop() {
        super.onStop();
        AppLifeCycleTracker.getInstance().ActivityStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLifeCycleTracker.getInstance().ActivityStart();
        SoundManager.getInstance().MusicLoopPlay(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetUpActivity();
        SetUpInterface();
    }

    void SetUpActivity() {

        // SharedPreferences sonido
        sharedPreferences = getApplicationContext().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // When the key has never been stored, the default of true turns sound on.
        boolean sonidoValue = sharedPreferences.getBoolean("Sonido", true);

        SoundManager.getInstance().Config(sonidoValue);
        SoundManager.getInstance().MusicLoopPlay(this);
    }

    void SetUpInterface() {
        setContentView(R.layout.activity_main);

        TextView btnLogros = findViewById(R.id.btn_play);
        btnLogros.setOnClickListener(v -> {
            SoundManager.getInstance().ClickSound(getApplicationContext());
            // The button with id btn_play opens the achievements screen, not a game directly.
            startActivity(new Intent(MainActivity.this, LogrosActivity.class));
        });

        TextView btnSalir = findViewById(R.id.btn_quit);
        btnSalir.setOnClickListener(v -> {
            SoundManager.getInstance().ClickSound(getApplicationContext());
            // finish() closes this activity, and the ACTION_MAIN/CATEGORY_HOME intent then brings
            // the launcher to the front. FLAG_ACTIVITY_NEW_TASK lets the launcher start in its own
            // task.
            finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        TextView btnDosJugadores = findViewById(R.id.btn_twoPlayers);
        btnDosJugadores.setOnClickListener(v -> {
            SoundManager.getInstance().ClickSound(getApplicationContext());
            startActivity(new Intent(MainActivity.this, DosJugadoresMenuActivity.class));
        });

        TextView btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(v -> {
            SoundManager.getInstance().ClickSound(getApplicationContext());
            String message;

            String temp = ReadRecord("ganadas.txt");
            // A missing or unreadable record file shows as 0 instead of the "error" sentinel, so a
            // first run shows zeros.
            if (temp.equals("error")) temp = "0";
            message = "\n" + getString(R.string.palabras_ganadas) + " " + temp + "\n";

            temp = ReadRecord("seguidas.txt");
            if (temp.equals("error")) temp = "0";
            message += " \n" + getString(R.string.palabras_ganadas_seguidas) + " " + temp + "\n";

            temp = ReadRecord("sinerror.txt");
            if (temp.equals("error")) temp = "0";
            message += "\n" + getString(R.string.palabras_ganadas_sin_error) + " " + temp + "\n";

            new AlertDialog.Builder(this).setTitle(R.string.titulo_logros).setMessage(message).
                    setPositiveButton(getString(R.string.main_aceptar), (dialog, which) -> {
                        SoundManager.getInstance().ClickSound(getApplicationContext());
                    }).show();
        });


        ImageButton btn_config = findViewById(R.id.btn_config);
        btn_config.setOnClickListener(v -> {
            SoundManager.getInstance().ClickSound(getApplicationContext());
            SimpleDialog fragment = new SimpleDialog();

            // The "SimpleDialog" tag names the fragment in the support FragmentManager so it can
            // be looked up later.
            fragment.show(getSupportFragmentManager(), "SimpleDialog");
        });
    }

    /**
     * Returns the first line of an app-private file. On any exception it logs the failure and
     * returns the sentinel "error", which callers replace with "0".
     */
    private String ReadRecord(String record) {
        try {
            BufferedReader file = new BufferedReader(new InputStreamReader(openFileInput(record)));
            String text = file.readLine();
            file.close();
            return text;
        } catch (Exception ignored) {
            Log.e("MainActivity", "Reading file error from memory");
        }
        return "error";
    }
}
