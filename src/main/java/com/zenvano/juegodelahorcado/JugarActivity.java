package com.zenvano.juegodelahorcado;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Single-player hangman on words from the raw word list. Each won or lost word updates the records
 * that the main menu and LogrosActivity read: ganadas.txt, seguidas.txt and sinerror.txt.
 */
public class JugarActivity extends AppCompatActivity {

    //Las imágenes del ahorcado, una por cantidad de errores
    private static final int[] IMAGENES = {R.drawable.ahorcado_a, R.drawable.ahorcado_b, R.drawable.ahorcado_c,
            R.drawable.ahorcado_d, R.drawable.ahorcado_e, R.drawable.ahorcado_f, R.drawable.ahorcado_g};
    //Las teclas, en el orden de LETRAS
    private static final String LETRAS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
    private static final int[] TECLAS = {R.id.btnLetraA, R.id.btnLetraB, R.id.btnLetraC, R.id.btnLetraD,
            R.id.btnLetraE, R.id.btnLetraF, R.id.btnLetraG, R.id.btnLetraH, R.id.btnLetraI, R.id.btnLetraJ,
            R.id.btnLetraK, R.id.btnLetraL, R.id.btnLetraM, R.id.btnLetraN, R.id.btnLetraÑ, R.id.btnLetraO,
            R.id.btnLetraP, R.id.btnLetraQ, R.id.btnLetraR, R.id.btnLetraS, R.id.btnLetraT, R.id.btnLetraU,
            R.id.btnLetraV, R.id.btnLetraW, R.id.btnLetraX, R.id.btnLetraY, R.id.btnLetraZ};
    //Vistas
    private ImageView imageViewAhorcado;
    private TextView textViewPalabraAhorcado;
    private final AppCompatButton[] teclas = new AppCompatButton[TECLAS.length];
    private ColorStateList cslRojo;
    private ColorStateList cslVerde;
    private ColorStateList cslDefecto;
    //Las palabras del recurso raw
    private final List<String> palabras = new ArrayList<>();
    private final Random random = new Random();
    //La palabra a adivinar, tal como se muestra, y con la primera letra en minúscula
    String palabraSeleccionadaMay;
    private String palabraSeleccionada;
    //La palabra que se muestra, con "_" en las letras aún no adivinadas
    private String palabraMostrada;
    private int contadorIntentos;
    private int palabrasGanadasActualmente;
    private boolean sinError;
    private int record;
    private int ganadas;
    private int ganadasSinError;
    private boolean sonidoValue;
    private boolean vibrar;
    private MediaPlayer mp;
    private Vibrator vibrador;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dosjugadores_jugar);
        InicializarViews();
        ManejadorPreferencias manejadorPreferencias = new ManejadorPreferencias(getApplicationContext(), Common.CONFIG_FILE_NAME);
        sonidoValue = manejadorPreferencias.Recover(Common.SOUND);
        vibrar = manejadorPreferencias.Recover(Common.VIBRATE);
        vibrador = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        record = LeerArchivo("seguidas.txt");
        ganadas = LeerArchivo("ganadas.txt");
        ganadasSinError = LeerArchivo("sinerror.txt");
        CargarPalabras();
        ReiniciarJuego();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.salir)
                .setMessage(R.string.Esta_seguro_que_quieres_salir)
                .setPositiveButton("OK", (dialog, which) -> {
                    SoundManager.getInstance().ClickSound(getApplicationContext());
                    finish();
                })
                .setNegativeButton(R.string.main_config_cancelar, (dialog, which) ->
                        SoundManager.getInstance().ClickSound(getApplicationContext()))
                .show();
    }

    private void InicializarViews() {
        int[][] states = new int[][]{new int[]{}};
        cslRojo = new ColorStateList(states, new int[]{0xB2FF0000});
        cslVerde = new ColorStateList(states, new int[]{0xB226FF00});
        cslDefecto = new ColorStateList(states, new int[]{0x82FFFFFF});
        textViewPalabraAhorcado = findViewById(R.id.textViewPalabraAhorcado);
        imageViewAhorcado = findViewById(R.id.imageViewAhorcado);
        for (int i = 0; i < TECLAS.length; i++) {
            final char letra = LETRAS.charAt(i);
            final AppCompatButton tecla = findViewById(TECLAS[i]);
            teclas[i] = tecla;
            tecla.setOnClickListener(v -> {
                tecla.setSupportBackgroundTintList(ControlarCaracter(letra) ? cslVerde : cslRojo);
                tecla.setEnabled(false);
                tecla.setTextColor(Color.BLACK);
            });
        }
    }

    //Lee las palabras del recurso raw, una por línea
    private void CargarPalabras() {
        try (BufferedReader fin = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.palabras), "UTF-8"))) {
            String linea;
            while ((linea = fin.readLine()) != null) {
                if (!linea.trim().isEmpty()) {
                    palabras.add(linea.trim());
                }
            }
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde recurso raw");
        }
    }

    /**
     * Starts a round on a random word, shown and matched as in TwoPlayersPlayActivity: the first
     * letter is given and lowercased for matching, every other letter shows as " _".
     */
    private void ReiniciarJuego() {
        palabraSeleccionadaMay = palabras.get(random.nextInt(palabras.size()));
        palabraSeleccionada = palabraSeleccionadaMay.substring(0, 1).toLowerCase() + palabraSeleccionadaMay.substring(1);
        palabraMostrada = palabraSeleccionadaMay.substring(0, 1);
        for (int i = 1; i < palabraSeleccionada.length(); i++) {
            palabraMostrada = palabraMostrada + " _";
        }
        textViewPalabraAhorcado.setText(palabraMostrada);
        contadorIntentos = 0;
        sinError = true;
        imageViewAhorcado.setImageResource(IMAGENES[0]);
        for (AppCompatButton tecla : teclas) {
            tecla.setEnabled(true);
            tecla.setSupportBackgroundTintList(cslDefecto);
        }
    }

    //Devuelve TRUE si el caracter está en la palabra, y muestra cada aparición
    private boolean ControlarCaracter(char caracter) {
        int indice = palabraSeleccionada.indexOf(caracter);
        boolean resultado = indice != -1;
        if (resultado) {
            while (indice != -1) {
                // Letter i sits at index 2i of palabraMostrada.
                palabraMostrada = palabraMostrada.substring(0, indice * 2) + caracter + palabraMostrada.substring(indice * 2 + 1);
                indice = palabraSeleccionada.indexOf(caracter, indice + 1);
            }
            textViewPalabraAhorcado.setText(palabraMostrada);
            SoundManager.getInstance().CorrectLetter(getApplicationContext());
        } else {
            contadorIntentos++;
            sinError = false;
            if (vibrar) {
                vibrador.vibrate(50);
            }
            imageViewAhorcado.setImageResource(IMAGENES[contadorIntentos]);
        }
        ControlarEstadoJuego();
        return resultado;
    }

    /**
     * A win is when no '_' remains, a loss is the sixth miss. A win adds to the words won and the
     * streak and saves them; a loss resets the streak.
     */
    private void ControlarEstadoJuego() {
        if (palabraMostrada.indexOf('_') == -1) {
            ganadas++;
            palabrasGanadasActualmente++;
            RegistrarAvance();
            IniciarSonido();
            MostrarResultado(R.string.jugar_modal_ganaste_titulo, "\n" + getString(R.string.felicitaciones) + "\n\n"
                    + getString(R.string.palabras_ganadas) + " " + ganadas + "\n", R.string.jugar_modal_ganaste_bot_b);
        } else if (contadorIntentos == 6) {
            palabrasGanadasActualmente = 0;
            MostrarResultado(R.string.jugar_modal_perdiste_titulo, "\n" + palabraSeleccionadaMay + "\n", R.string.jugar_modal_perdiste_bot_b);
        }
    }

    //Ofrece una palabra nueva o salir; cerrar el diálogo también da una palabra nueva
    private void MostrarResultado(int titulo, String mensaje, int botonSalir) {
        new AlertDialog.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, (dialog, which) -> {
                    DetenerSonido();
                    SoundManager.getInstance().ClickSound(getApplicationContext());
                    ReiniciarJuego();
                })
                .setNegativeButton(botonSalir, (dialog, which) -> {
                    DetenerSonido();
                    SoundManager.getInstance().ClickSound(getApplicationContext());
                    finish();
                })
                .setOnCancelListener(dialog -> {
                    DetenerSonido();
                    ReiniciarJuego();
                })
                .show();
    }

    private void IniciarSonido() {
        if (sonidoValue) {
            mp = MediaPlayer.create(this, R.raw.sonido_aplausos);
            mp.start();
        }
    }

    private void DetenerSonido() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * ganadas.txt is always saved, seguidas.txt only when the streak beats the record, and
     * sinerror.txt grows only for a word without a miss.
     */
    private void RegistrarAvance() {
        GuardarArchivo("ganadas.txt", ganadas);
        if (palabrasGanadasActualmente > record) {
            record = palabrasGanadasActualmente;
            GuardarArchivo("seguidas.txt", record);
        }
        if (sinError) {
            ganadasSinError++;
            GuardarArchivo("sinerror.txt", ganadasSinError);
        }
    }

    //Devuelve el número guardado en el archivo, o 0 si no se puede leer
    private int LeerArchivo(String arch) {
        try (BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput(arch)))) {
            return Integer.parseInt(fin.readLine());
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde memoria interna");
        }
        return 0;
    }

    private void GuardarArchivo(String arch, int valor) {
        try (OutputStreamWriter fout = new OutputStreamWriter(openFileOutput(arch, Context.MODE_PRIVATE))) {
            fout.write(String.valueOf(valor));
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }
}
