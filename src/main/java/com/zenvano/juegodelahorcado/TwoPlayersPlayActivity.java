/*
 * Runs the guessing screen of a two-player hangman match: the word arrives as an intent extra,
 * each letter key is checked against it, and the drawing advances on every miss until the word is
 * complete or six misses are reached. ControlarCaracter updates palabraMostrada and the miss
 * counter, then ControlarEstadoJuego checks for a win or a loss. At the end of a round it credits
 * a win to the guessing player, flips turnoA and shows a dialog. From that dialog the activity
 * either finishes or starts DosJugadoresPalabraActivity for a result, passing the turn, the
 * counters and both names. The word that comes back in onActivityResult restarts the board through
 * ReiniciarJuego and RestablecerTeclas. Sound and vibration follow two preferences read once at
 * creation, and one interstitial ad is kept loaded and shown from some dialog choices.
 */
package com.zenvano.juegodelahorcado;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * One instance plays a whole match. Names, rondasTotales and the per-player counters live in
 * fields for its lifetime, while each round's word, revealed text, miss count and keys are reset
 * when the next word returns.
 */
public class TwoPlayersPlayActivity extends AppCompatActivity {

    //Variables constantes
    final String DOUBLE_BYTE_SPACE = "\u3000";
    /**
     * Request code passed to startActivityForResult from every dialog choice that continues the
     * match; onActivityResult acts only on results that carry this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_PALABRA = 1;
    //Vistas
    private ImageView imageViewAhorcado;
    /**
     * Shows palabraMostrada. After the first reveal its text may carry padding on some Android
     * versions, but palabraMostrada itself never holds that padding.
     */
    private TextView textViewPalabraAhorcado;
    /**
     * Names the player whose turn it is to guess: player B while turnoA is true, player A
     * otherwise.
     */
    private TextView textViewTurno;
    private LinearLayout linearLayoutFondo;
    /**
     * Single-color tint lists built in InicializarViews: red marks a key whose letter missed,
     * green one whose letter hit, and the default one restores the keys for a new round.
     */
    ColorStateList cslRojo;
    ColorStateList cslVerde;
    ColorStateList cslDefecto;
    //Teclas
    private AppCompatButton btnLetraA;
    private AppCompatButton btnLetraB;
    private AppCompatButton btnLetraC;
    private AppCompatButton btnLetraD;
    private AppCompatButton btnLetraE;
    private AppCompatButton btnLetraF;
    private AppCompatButton btnLetraG;
    private AppCompatButton btnLetraH;
    private AppCompatButton btnLetraI;
    private AppCompatButton btnLetraJ;
    private AppCompatButton btnLetraK;
    private AppCompatButton btnLetraL;
    private AppCompatButton btnLetraM;
    private AppCompatButton btnLetraN;
    private AppCompatButton btnLetraO;
    private AppCompatButton btnLetraP;
    private AppCompatButton btnLetraQ;
    private AppCompatButton btnLetraR;
    private AppCompatButton btnLetraS;
    private AppCompatButton btnLetraT;
    private AppCompatButton btnLetraU;
    private AppCompatButton btnLetraV;
    private AppCompatButton btnLetraW;
    private AppCompatButton btnLetraX;
    private AppCompatButton btnLetraY;
    private AppCompatButton btnLetraZ;
    private AppCompatButton btnLetraÑ;
    //La palabra a adivinar
    private String palabraSeleccionada;
    /**
     * Word exactly as received. It supplies the fixed first letter on screen and the word shown in
     * the loss message, while palabraSeleccionada is the copy that guesses are matched against.
     */
    private String palabraSeleccionadaMay;
    private String palabraSana;
    //La palabra que se muestra, con "_" en las letras aún no adivinadas
    private String palabraMostrada;
    //Controla en que intento estás
    private int contadorIntentos;
    //Palabras ganadas seguidas en la partida actual
    private int palabrasGanadasActualmente;
    //Indica si en la ronda se cometio algún error
    private boolean sinError;
    //Control de que escenario debe mostrarse
    private int personajeID;
    //Guarda la racha de palabras seguidas sin fallar
    private int record;
    //Guarda las palabras ganadas sin error
    private int ganadasSinError;
    //Guarda las palabras ganadas
    private int ganadas;
    //Flag para saber si hay que mostrar los Toasts
    private boolean debuggin;
    /**
     * True while player B is the guesser. ControlarEstadoJuego flips it at the end of every round,
     * before the dialog builds its extras.
     */
    boolean turnoA;
    /**
     * Match length as received from the launching intent; this screen only passes it on unchanged
     * to the word screen.
     */
    int rondasTotales;
    /**
     * Rounds finished so far, counting wins and losses alike; ControlarEstadoJuego increments it
     * once per finished round.
     */
    int rondasJugadas;
    /**
     * Per-player win tallies for this match. A completed word credits the player who was guessing,
     * so while turnoA is true the point goes to player B.
     */
    int palabrasGanadasJugA;
    int palabrasGanadasJugB;
    private int nroRondasTotales;
    /**
     * Wins since the last loss or since the last ad shown after a win. A loss resets it to zero,
     * and so does the fourth such win once MostrarPubli has been called.
     */
    private int strickAd;
    //Flag que indica si se debe reproducir el sonido de aciertos o no
    private boolean sonidoValue;
    //Flag que indica si debe o no vibrar
    private boolean vibrar;
    /**
     * Player names from the launching intent; they are shown in the turn label and the dialogs,
     * and are forwarded to the word screen after every round.
     */
    private String nombreJugadorA;
    private String nombreJugadorB;
    /**
     * Last value returned by the word screen: either the next word or the "FinJuego" marker.
     * ConfiguroVariablesGlobales clears it at creation.
     */
    private String palabraParametro;
    //Manejo de las preferencias de configuración
    private ManejadorPreferencias manejadorPreferencias;
    //Musiquita
    private MediaPlayer mp;
    //El vibrador del dispositivo
    private Vibrator vibrador;
    //Publicidad
    InterstitialAd mInterstitialAd;
    //Relleno para el texto de la palabra en algunas versiones de Android
    private String fixString = "";
    private int indiceDebug = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Si es TRUE; se mostraran los Toasts
        debuggin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dosjugadores_jugar);
        // Views must be bound first, because InicializarJuego writes to textViewTurno and
        // imageViewAhorcado and calls InicializarPalabra, which writes the word view.
        InicializarViews();
        // The preferences handler is created before ConfiguroVariablesGlobales, which reads the
        // sound and vibration flags through it.
        manejadorPreferencias = new ManejadorPreferencias(getApplicationContext(), "Configuracion");
        ConfiguroVariablesGlobales();
        // Expects the launching intent to carry extras with the word, both names and the round
        // count, since they are read without a null check.
        InicializarJuego();
        //Publicidad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner is loaded once for the life of the screen; only the interstitial is reloaded
        // after use.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Creates the interstitial and starts its first load, so MostrarPubli may have an ad ready
        // by the time the first round ends.
        InicializarPubli();
        // The ad streak for the whole match starts at zero here.
        strickAd = 0;
        //Inicializa el vibrador
        vibrador = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onBackPressed(){
        // Back does not leave directly, because super is not called. Only the OK choice finishes
        // the activity; Cancel just plays the click sound and keeps the round as it was.
        new AlertDialog.Builder(this)
                .setTitle(R.string.salir)
                .setMessage(R.string.Esta_seguro_que_quieres_salir)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance().ClickSound(getApplicationContext());
                        finish();
                    }
                })
                .setNegativeButton(R.string.main_config_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance().ClickSound(getApplicationContext());
                    }
                })
                .show();
    }

    private void ConfiguroVariablesGlobales(){
        // Stays empty until the word screen returns its first result.
        palabraParametro = "";
        // Both flags are read once, so a preference change takes effect only in a new activity.
        // IniciarSonido and DetenerSonido rely on sonidoValue keeping the same value between the
        // two calls.
        sonidoValue = manejadorPreferencias.Recover("Sonido");
        vibrar = manejadorPreferencias.Recover("Vibrar");
    }

    private void requestNewInterstitial() {
        // Builds a fresh request on each call; the same interstitial object is reloaded with it at
        // start and after every close.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void InicializarPubli(){
        // One interstitial lives for the whole activity. Its listener reloads it whenever the user
        // closes it, so a shown ad is followed by the next load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intersticial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void MostrarPubli(){
        // Shows nothing when no ad has finished loading, so callers may invoke this at any point
        // without checking first.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    /**
     * Shows the int extra "key" as a long toast, or -1 when the intent has no extras.
     */
    private void RecuperarNivel(){
        String num;
        int res;
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Bundle.getInt yields 0 when the key is absent but other extras exist, so the toast
            // reads 0 in that case.
            res = extras.getInt("key");
        }else{
            res = -1;
        }
        num = Integer.toString(res);
        Toast.makeText(getApplicationContext(),num,Toast.LENGTH_LONG).show();
    }

    private void AgregarPersonaje(){
        // Resets the drawing to its first stage, the same image CambiarFoto uses for zero misses.
        imageViewAhorcado.setImageResource(R.drawable.ahorcado_a);
    }

    private void InicializarJuego(){
        Bundle extras = getIntent().getExtras();
        //Recupero los parametros recibidos
        String palabraLeida = extras.getString("Palabra");
        nombreJugadorA = extras.getString("NombreJugadorA");
        nombreJugadorB = extras.getString("NombreJugadorB");
        rondasTotales = extras.getInt("RondasTotales");
        // turnoA starts true below, so player B is named as the first guesser.
        textViewTurno.setText(nombreJugadorB);
        //Elijo la palabra a ser utilizada
        SeleccionarPalabra(palabraLeida);
        //Inicializo la palabra que muestra los "_"
        InicializarPalabra();
        //El contador de intentos empieza en 0
        contadorIntentos = 0;
        //Ninguna palabra ha sido ganada
        palabrasGanadasActualmente = 0;
        //Recupero los registros de palabras seguidas
        if (LeerArchivo("seguidas.txt") != "error"){
            record = Integer.parseInt(LeerArchivo("seguidas.txt"));
        }else{
            record = 0;
        }
        //Recupero los registros de palabras ganadas
        if (LeerArchivo("ganadas.txt") != "error"){
            // Same read-twice pattern for the total of won words, falling back to 0 when the file
            // cannot be read.
            ganadas = Integer.parseInt(LeerArchivo("ganadas.txt"));
        }else{
            ganadas = 0;
        }
        //Recupero los registros de palabras sin error
        if (LeerArchivo("sinerror.txt") != "error"){
            // Same pattern for words won without a miss.
            ganadasSinError = Integer.parseInt(LeerArchivo("sinerror.txt"));
        }else{
            ganadasSinError = 0;
        }
        //En esta ronda no se cometieron errores
        sinError = true;
        //Muestro la imagen inicial del ahorcado
        AgregarPersonaje();
        //Si es TURNO A, es TRUE
        turnoA = true;
        // Match counters start at zero. They only grow in ControlarEstadoJuego and travel to the
        // word screen in the dialog extras.
        rondasJugadas = 0;
        palabrasGanadasJugB = 0;
        palabrasGanadasJugA = 0;
    }

    /**
     * Starts a new round with the word returned by the word screen: it resets the word, the
     * revealed text, the miss count, the drawing and the no-error flag. Match counters, turnoA and
     * strickAd are left untouched, and the keys are reset separately by RestablecerTeclas.
     */
    private void ReiniciarJuego(String palabra){
        SeleccionarPalabra(palabra);
        InicializarPalabra();
        contadorIntentos = 0;
        AgregarPersonaje();
        sinError = true;
    }

    /**
     * Reads only the first line of an internal-storage file opened with openFileInput. Any
     * failure, including a missing file, is logged and reported as the string "error" instead of
     * an exception.
     */
    private String LeerArchivo(String arch){
        try{
            BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput(arch)));
            // An empty file yields null here rather than "error".
            String texto = fin.readLine();
            fin.close();
            return texto;
        }catch (Exception ex){
            Log.e("Ficheros","Error al leer fichero desde memoria interna");
        }
        return "error";
    }

    private void SeleccionarPalabra(String palabra){
        // Keeps the word twice: palabraSeleccionadaMay unchanged, and palabraSeleccionada with
        // only its first char lowercased. Keys pass uppercase chars, so the first letter, already
        // on screen, never matches at index 0. For example "CASA" is matched as "cASA": 'C' counts
        // as a miss and 'A' reveals indexes 1 and 3.
        try{
            palabraSeleccionada = palabra;
            palabraSeleccionadaMay = palabra;
            // substring(0,1) throws on an empty word, and the exception is caught below.
            String palabraMinuscula = palabraSeleccionada.substring(0,1).toLowerCase() + palabraSeleccionada.substring(1,palabraSeleccionada.length());
            if (debuggin){
                Toast.makeText(getApplicationContext(),palabraSeleccionada,Toast.LENGTH_LONG).show();
            }
            palabraSeleccionada = palabraMinuscula;
        }catch(Exception ex){
            // Any failure, such as an empty or null word, is only logged; the fields keep what was
            // assigned before the failing step.
            Log.e("Ficheros","Error al leer fichero desde recurso raw");
        }
    }

    //Inicializa la variable y la muestra en pantalla con los guiones bajos y respectivos espacios
    private void InicializarPalabra(){
        //Cuenta la longitud de la palabra
        int longitud = palabraSeleccionada.length();
        //Pone la primera letra fija al comienzo de la palabra
        palabraMostrada = palabraSeleccionadaMay.substring(0,1);
        //Reemplaza cada una de las letras de la palabra por un "_" menos la primera
        for(int i = 1; i < longitud; i++){
            // Each hidden letter adds a space and an underscore, so letter i of the word sits at
            // index 2*i in palabraMostrada. "CASA" shows as "C _ _ _", which is 7 chars, and
            // ReemplazarPorCaracter relies on this layout.
            palabraMostrada = palabraMostrada + " _";
        }
        //Muestro la palabra
        textViewPalabraAhorcado.setText(palabraMostrada);
    }

    //Valida los caracteres ingresados por el usuario y actua en consecuencia
    private boolean ControlarCaracter(char caracter){
        // The return value tells whether the char occurs in palabraSeleccionada, and the key
        // handlers use it to pick green or red. Matching is case-sensitive, so only uppercase
        // letters of the word can be revealed.
        boolean resultado;
        int indice;
        int posicion = 0;
        // A round that is already won or lost takes no more guesses until the next word arrives.
        if (palabraMostrada.indexOf('_') == -1 || contadorIntentos >= 6){
            // No counter, drawing or text changes here, but the answer still lets the pressed key
            // turn green or red and become disabled.
            return palabraSeleccionada.indexOf(caracter) != -1;
        }
        //Inicializo el indice
        indice = 0;
        // restoPalabra starts as the whole word, and the loop below shrinks it to the tail after
        // each match.
        String restoPalabra = palabraSeleccionada;
        indice = restoPalabra.indexOf(caracter);
        if (indice == -1){
            // A miss adds one to the count. The guard above keeps the count at 5 or less on entry,
            // so it reaches at most 6 and CambiarFoto always receives a value from 1 to 6.
            contadorIntentos++;
            if (vibrar){
                // A short 50 ms pulse, only when the vibration preference is on.
                vibrador.vibrate(50);
            }
            CambiarFoto();
        }
        //Resultado es TRUE si el caracter existe en la palabra
        resultado = (indice != -1);
        //Si ingresó un error, la ronda ya no es sin error
        if (!resultado){
            // Stays false for the rest of the round; only ReiniciarJuego sets it back to true.
            sinError = false;
        }
        //Mientras el caracter ingresado exista en la palabra, el indice deberá ser mayor a "-1"
        while (indice > -1){
            //El nuevo indice es la suma de los dos valores
            posicion = posicion + indice;
            //Reemplazo el guión bajo correspondiente por el caracter ingresado
            ReemplazarPorCaracter(caracter, posicion);
            // restoPalabra is the tail of the word after the last match, and posicion is the
            // absolute index where that tail starts, so posicion plus the local index gives each
            // match's position. Example with "cASA" and 'A': the first match is at 1, the tail "SA"
            // starts at 2, and local index 1 gives 3. The empty tail "" then ends the loop.
            indice = restoPalabra.indexOf(caracter);
            // indice here is the first match in the current tail, the one just revealed, so
            // cutting right after it drops exactly that occurrence.
            restoPalabra = restoPalabra.substring(indice + 1, restoPalabra.length());
            indice = restoPalabra.indexOf(caracter);
            // Moves posicion past the char just matched, which is where the next tail starts.
            posicion++;
        }
        // Runs after every accepted guess, hit or miss, so a round ends on the guess that
        // completes the word or makes the sixth miss.
        ControlarEstadoJuego();
        return resultado;
    }

    private void CambiarFoto(){
        //Dependiendo de la cantidad de errores cambio la imagen del ahorcado
        switch (contadorIntentos){
            // Stage images follow the miss count from 0 to 6; any other value leaves the picture
            // unchanged.
            case 0:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_a);
                break;
            case 1:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_b);
                break;
            case 2:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_c);
                break;
            case 3:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_d);
                break;
            case 4:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_e);
                break;
            case 5:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_f);
                break;
            case 6:
                imageViewAhorcado.setImageResource(R.drawable.ahorcado_g);
                break;
        }
    }

    private void GuardarSeguidas(){
        try{
            // MODE_PRIVATE replaces the old content, so the file ends up holding record as a
            // single line of decimal text, the form LeerArchivo reads back and parseInt parses. A
            // write failure is only logged.
            OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("seguidas.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(record));
            fout.close();
        }catch (Exception ex){
            Log.e("Ficheros","Error al escribir fichero a memoria interna");
        }
    }

    private void GuardarGanadas(){
        try{
            // Same single-line decimal format for the total of won words.
            OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("ganadas.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(ganadas));
            fout.close();
        }catch (Exception ex){
            Log.e("Ficheros","Error al escribir fichero a memoria interna");
        }
    }

    private void GuardarSinError(){
        try{
            // Same format for the count of words won without a miss.
            OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("sinerror.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(ganadasSinError));
            fout.close();
        }catch (Exception ex){
            Log.e("Ficheros","Error al escribir fichero a memoria interna");
        }
    }

    private void IniciarSonido(){
        if (sonidoValue){
            // A new player is created on every call. DetenerSonido stops and releases it, and both
            // methods check sonidoValue, so they work as a pair only while sound is on.
            mp = MediaPlayer.create(this,R.raw.sonido_aplausos);
            mp.start();
        }
    }

    private void DetenerSonido(){
        if (sonidoValue){
            // Stops and then releases, so the player cannot be started again; the next win creates
            // a fresh one.
            mp.stop();
            mp.release();
        }
    }

    private void RegistrarAvance(){
        //Guarda los nuevos valores de palabras ganadas
        GuardarGanadas();
        //Si es un nuevo registro de racha de palabras seguidas, lo guardo
        if (palabrasGanadasActualmente > record){
            record = palabrasGanadasActualmente;
            GuardarSeguidas();
        }
        // A round with no miss adds one to the no-error total and saves it at once.
        if (sinError){
            ganadasSinError++;
            GuardarSinError();
        }
    }

    private void ControlarEstadoJuego(){
        // The win check comes first. When the word is not complete and the miss count is below 6,
        // the round simply goes on with no dialog.
        if (palabraMostrada.indexOf('_') == -1){
            String mensaje;
            // The round is counted before the turn flips. Since the guesser is player B while
            // turnoA is true, B's tally rises and B is congratulated.
            rondasJugadas++;
            if (turnoA) {
                palabrasGanadasJugB++;
                mensaje = "\n" + getString(R.string.felicitaciones) + " " + nombreJugadorB + "\n\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugB;
            }else{
                palabrasGanadasJugA++;
                mensaje = "\n" + getString(R.string.felicitaciones) + " " + nombreJugadorA + "\n\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugA;
            }
            // Flipped before the dialog, so every continue path sends the next round's turn to the
            // word screen and onActivityResult labels the new guesser.
            turnoA = !turnoA;
            //Cuento las palabras ganadas seguidas para mostrar la publicidad
            strickAd = strickAd + 1;
            mensaje = mensaje + "\n";
            // Applause starts together with the dialog. Each button and the cancel path stop it,
            // and a button click does not also fire the cancel listener, so DetenerSonido runs
            // once.
            IniciarSonido();
            final AlertDialog dialogo = new AlertDialog.Builder(TwoPlayersPlayActivity.this)
                    .setTitle(R.string.jugar_modal_ganaste_titulo)
                    .setMessage(mensaje)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DetenerSonido();
                            SoundManager.getInstance().ClickSound(getApplicationContext());
                            // An interstitial follows the fourth win in a row. After wins 1 to 3
                            // strickAd holds 1 to 3; the fourth win makes it 4, the ad is
                            // requested and the count restarts at 0.
                            if (strickAd > 3){
                                MostrarPubli();
                                strickAd = 0;
                            }
                            // Starts the word screen for a result; its reply is handled by
                            // onActivityResult under REQUEST_CODE_PALABRA.
                            Intent intObj = new Intent(TwoPlayersPlayActivity.this, DosJugadoresPalabraActivity.class);
                            Bundle parametros = new Bundle();
                            parametros.putBoolean("TurnoA",turnoA);
                            // Each putExtras call copies the bundle's current entries into the
                            // intent. The last call, made after all seven puts, leaves every key
                            // in the extras.
                            intObj.putExtras(parametros);
                            parametros.putInt("RondasTotales", rondasTotales);
                            intObj.putExtras(parametros);
                            parametros.putInt("RondasJugadas", rondasJugadas);
                            intObj.putExtras(parametros);
                            parametros.putInt("PalabrasGanadasJugadorA", palabrasGanadasJugA);
                            intObj.putExtras(parametros);
                            parametros.putInt("PalabrasGanadasJugadorB", palabrasGanadasJugB);
                            intObj.putExtras(parametros);
                            parametros.putString("NombreJugadorA", nombreJugadorA);
                            intObj.putExtras(parametros);
                            parametros.putString("NombreJugadorB", nombreJugadorB);
                            intObj.putExtras(parametros);
                            startActivityForResult(intObj, REQUEST_CODE_PALABRA);
                        }
                    })

                    .setNegativeButton(R.string.jugar_modal_ganaste_bot_b, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DetenerSonido();
                            SoundManager.getInstance().ClickSound(getApplicationContext());
                            // Leaving the match requests an ad whenever one is loaded, regardless
                            // of strickAd.
                            MostrarPubli();
                            finish();
                        }
                    })
                    .show();

                    // Back or a touch outside continues the match like the first button, but
                    // without the click sound or the ad.
                    dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DetenerSonido();
                            Intent intObj = new Intent(TwoPlayersPlayActivity.this, DosJugadoresPalabraActivity.class);
                            Bundle parametros = new Bundle();
                            parametros.putBoolean("TurnoA",turnoA);
                            intObj.putExtras(parametros);
                            parametros.putInt("RondasTotales", rondasTotales);
                            intObj.putExtras(parametros);
                            parametros.putInt("RondasJugadas", rondasJugadas);
                            intObj.putExtras(parametros);
                            parametros.putInt("PalabrasGanadasJugadorA", palabrasGanadasJugA);
                            intObj.putExtras(parametros);
                            parametros.putInt("PalabrasGanadasJugadorB", palabrasGanadasJugB);
                            intObj.putExtras(parametros);
                            parametros.putString("NombreJugadorA", nombreJugadorA);
                            intObj.putExtras(parametros);
                            parametros.putString("NombreJugadorB", nombreJugadorB);
                            intObj.putExtras(parametros);
                            startActivityForResult(intObj, REQUEST_CODE_PALABRA);
                        }
                    });



        } else if (contadorIntentos == 6){
            // Reached on the sixth miss. The message reveals the whole word, the ad streak resets,
            // and the turn passes just as it does on a win.
            String mensaje;
            rondasJugadas++;
            strickAd = 0;
            if (turnoA){
                // Names the player who was guessing, together with that player's unchanged tally.
                mensaje = "\n" + palabraSeleccionadaMay + "\n\n" + getString(R.string.perdiste) + " " + nombreJugadorB + "\n\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugB + "\n";
            }else{
                mensaje = "\n" + palabraSeleccionadaMay + "\n\n" + getString(R.string.perdiste) + " " + nombreJugadorA + "\n\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugA + "\n";
            }
            turnoA = !turnoA;
            new AlertDialog.Builder(TwoPlayersPlayActivity.this)
                    .setTitle(R.string.jugar_modal_perdiste_titulo)
                .setMessage(mensaje)
                .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance().ClickSound(getApplicationContext());
                        // After a loss an ad is requested on continue, on leave and on cancel
                        // alike, each time only if one is loaded.
                        MostrarPubli();
                        Intent intObj = new Intent(TwoPlayersPlayActivity.this, DosJugadoresPalabraActivity.class);
                        Bundle parametros = new Bundle();
                        // Same seven extras as after a win, built with the turn already flipped.
                        parametros.putBoolean("TurnoA",turnoA);
                        intObj.putExtras(parametros);
                        parametros.putInt("RondasTotales", rondasTotales);
                        intObj.putExtras(parametros);
                        parametros.putInt("RondasJugadas", rondasJugadas);
                        intObj.putExtras(parametros);
                        parametros.putInt("PalabrasGanadasJugadorA", palabrasGanadasJugA);
                        intObj.putExtras(parametros);
                        parametros.putInt("PalabrasGanadasJugadorB", palabrasGanadasJugB);
                        intObj.putExtras(parametros);
                        parametros.putString("NombreJugadorA", nombreJugadorA);
                        intObj.putExtras(parametros);
                        parametros.putString("NombreJugadorB", nombreJugadorB);
                        intObj.putExtras(parametros);
                        startActivityForResult(intObj, REQUEST_CODE_PALABRA);
                    }
                })

           .setNegativeButton(R.string.jugar_modal_perdiste_bot_b, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   SoundManager.getInstance().ClickSound(getApplicationContext());
                   MostrarPubli();
                   finish();
               }
           })
                .show().setOnCancelListener(new DialogInterface.OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialog) {
                   // Unlike the win dialog's cancel path, this one requests an ad, and it plays no
                   // click sound.
                   MostrarPubli();
                   Intent intObj = new Intent(TwoPlayersPlayActivity.this, DosJugadoresPalabraActivity.class);
                   Bundle parametros = new Bundle();
                   parametros.putBoolean("TurnoA",turnoA);
                    intObj.putExtras(parametros);
                   parametros.putInt("RondasTotales", rondasTotales);
                   intObj.putExtras(parametros);
                   parametros.putInt("RondasJugadas", rondasJugadas);
                   intObj.putExtras(parametros);
                   parametros.putInt("PalabrasGanadasJugadorA", palabrasGanadasJugA);
                   intObj.putExtras(parametros);
                   parametros.putInt("PalabrasGanadasJugadorB", palabrasGanadasJugB);
                   intObj.putExtras(parametros);
                   parametros.putString("NombreJugadorA", nombreJugadorA);
                   intObj.putExtras(parametros);
                   parametros.putString("NombreJugadorB", nombreJugadorB);
                   intObj.putExtras(parametros);
                   startActivityForResult(intObj, REQUEST_CODE_PALABRA);
               }
           });
        }
    }

    //Cambia el carácter en la posición proporcionada
    private void ReemplazarPorCaracter(char caracter, int posicion){
        // Word position p sits at index 2*p in palabraMostrada. For example, revealing 'A' at 1 in
        // "C _ _ _" keeps "C ", inserts 'A' and appends " _ _", giving "C A _ _".
        palabraMostrada = palabraMostrada.substring(0,posicion * 2) + caracter + palabraMostrada.substring((posicion * 2) + 1);
        fixString = "";
        // On API levels 12 to 15 the shown text is wrapped in full-width spaces. palabraMostrada
        // stays unpadded, so the 2*p indexes and the '_' checks keep working.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            fixString = DOUBLE_BYTE_SPACE;
        }
        textViewPalabraAhorcado.setText(fixString + palabraMostrada + fixString);
    }

    private void RestablecerTeclas(){
        // Re-enables every key, the Ñ key included, for a new round, since the key handlers
        // disable each key after it is pressed.
        btnLetraA.setEnabled(true);
        btnLetraB.setEnabled(true);
        btnLetraC.setEnabled(true);
        btnLetraD.setEnabled(true);
        btnLetraE.setEnabled(true);
        btnLetraF.setEnabled(true);
        btnLetraG.setEnabled(true);
        btnLetraH.setEnabled(true);
        btnLetraI.setEnabled(true);
        btnLetraJ.setEnabled(true);
        btnLetraK.setEnabled(true);
        btnLetraL.setEnabled(true);
        btnLetraM.setEnabled(true);
        btnLetraN.setEnabled(true);
        btnLetraÑ.setEnabled(true);
        btnLetraO.setEnabled(true);
        btnLetraP.setEnabled(true);
        btnLetraQ.setEnabled(true);
        btnLetraR.setEnabled(true);
        btnLetraS.setEnabled(true);
        btnLetraT.setEnabled(true);
        btnLetraU.setEnabled(true);
        btnLetraV.setEnabled(true);
        btnLetraW.setEnabled(true);
        btnLetraX.setEnabled(true);
        btnLetraY.setEnabled(true);
        btnLetraZ.setEnabled(true);
        //Restablezco el color por defecto de las teclas
        btnLetraA.setSupportBackgroundTintList(cslDefecto);
        // The tint goes back to the default list, so no green or red carries over from the
        // previous round.
        btnLetraB.setSupportBackgroundTintList(cslDefecto);
        btnLetraC.setSupportBackgroundTintList(cslDefecto);
        btnLetraD.setSupportBackgroundTintList(cslDefecto);
        btnLetraE.setSupportBackgroundTintList(cslDefecto);
        btnLetraF.setSupportBackgroundTintList(cslDefecto);
        btnLetraG.setSupportBackgroundTintList(cslDefecto);
        btnLetraH.setSupportBackgroundTintList(cslDefecto);
        btnLetraI.setSupportBackgroundTintList(cslDefecto);
        btnLetraJ.setSupportBackgroundTintList(cslDefecto);
        btnLetraK.setSupportBackgroundTintList(cslDefecto);
        btnLetraL.setSupportBackgroundTintList(cslDefecto);
        btnLetraM.setSupportBackgroundTintList(cslDefecto);
        btnLetraN.setSupportBackgroundTintList(cslDefecto);
        btnLetraÑ.setSupportBackgroundTintList(cslDefecto);
        btnLetraO.setSupportBackgroundTintList(cslDefecto);
        btnLetraP.setSupportBackgroundTintList(cslDefecto);
        btnLetraQ.setSupportBackgroundTintList(cslDefecto);
        btnLetraR.setSupportBackgroundTintList(cslDefecto);
        btnLetraS.setSupportBackgroundTintList(cslDefecto);
        btnLetraT.setSupportBackgroundTintList(cslDefecto);
        btnLetraU.setSupportBackgroundTintList(cslDefecto);
        btnLetraV.setSupportBackgroundTintList(cslDefecto);
        btnLetraW.setSupportBackgroundTintList(cslDefecto);
        btnLetraX.setSupportBackgroundTintList(cslDefecto);
        btnLetraY.setSupportBackgroundTintList(cslDefecto);
        btnLetraZ.setSupportBackgroundTintList(cslDefecto);
    }

    private void InicializarViews(){
        //Asigno los colores a los botones dependiendo si fueron acertados o no
        int[][] states = new int[][] {
                new int[] {},
        };
        // An empty state spec matches every view state, so each list applies one color whatever
        // the key's state, including after the key is disabled.
        int[] colorsRojo = new int[] {
                0xB2FF0000,
        };
        cslRojo = new ColorStateList(states, colorsRojo);
        int[] colorsVerde = new int[] {
                0xB226FF00,
                        };
        cslVerde = new ColorStateList(states, colorsVerde);
        int[] colorsDefecto = new int[] {
                0x82FFFFFF,
                        };
        cslDefecto = new ColorStateList(states, colorsDefecto);
        //Vinculo la imagen y el texto del centro con la Activity
        //Layout
        linearLayoutFondo = findViewById(R.id.layoutFondo);
        //Label Jugadores
        textViewTurno = findViewById(R.id.textViewTurnoDeJugador);
        //Palabra e imagen del ahorcado
        textViewPalabraAhorcado = findViewById(R.id.textViewPalabraAhorcado);
        // All view lookups happen once here, and the rest of the activity uses these fields
        // without looking the views up again.
        imageViewAhorcado = findViewById(R.id.imageViewAhorcado);
        //Vinculo todas las teclas a la Activity y les asigno el color por defecto
        btnLetraA = findViewById(R.id.btnLetraA);
        // Each key is tinted with the default when it is bound, then its listener guesses its own
        // uppercase letter.
        btnLetraA.setSupportBackgroundTintList(cslDefecto);
        //Vinculo los listeners de los botones
        btnLetraA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hit tints the key green and a miss tints it red. Either way the key is then
                // disabled, so each letter is guessed once per round until RestablecerTeclas.
                if (ControlarCaracter('A')){
                    btnLetraA.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraA.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraA.setEnabled(false);
                // Text is set to black for the disabled look.
                btnLetraA.setTextColor(Color.BLACK);
            }
        });

        // Every key below repeats this pattern; only the button and the char passed to
        // ControlarCaracter differ.
        btnLetraB = findViewById(R.id.btnLetraB);
        btnLetraB.setSupportBackgroundTintList(cslDefecto);
        btnLetraB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('B')){
                    btnLetraB.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraB.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraB.setEnabled(false);
                btnLetraB.setTextColor(Color.BLACK);
            }
        });
        btnLetraC = findViewById(R.id.btnLetraC);
        btnLetraC.setSupportBackgroundTintList(cslDefecto);
        btnLetraC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('C')){
                    btnLetraC.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraC.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraC.setEnabled(false);
                btnLetraC.setTextColor(Color.BLACK);
            }
        });
        btnLetraD = findViewById(R.id.btnLetraD);
        btnLetraD.setSupportBackgroundTintList(cslDefecto);
        btnLetraD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('D')){
                    btnLetraD.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraD.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraD.setEnabled(false);
                btnLetraD.setTextColor(Color.BLACK);
            }
        });
        btnLetraE = findViewById(R.id.btnLetraE);
        btnLetraE.setSupportBackgroundTintList(cslDefecto);
        btnLetraE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('E')){
                    btnLetraE.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraE.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraE.setEnabled(false);
                btnLetraE.setTextColor(Color.BLACK);
            }
        });
        btnLetraF = findViewById(R.id.btnLetraF);
        btnLetraF.setSupportBackgroundTintList(cslDefecto);
        btnLetraF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('F')){
                    btnLetraF.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraF.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraF.setEnabled(false);
                btnLetraF.setTextColor(Color.BLACK);
            }
        });
        btnLetraG = findViewById(R.id.btnLetraG);
        btnLetraG.setSupportBackgroundTintList(cslDefecto);
        btnLetraG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('G')){
                    btnLetraG.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraG.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraG.setEnabled(false);
                btnLetraG.setTextColor(Color.BLACK);
            }
        });
        btnLetraH = findViewById(R.id.btnLetraH);
        btnLetraH.setSupportBackgroundTintList(cslDefecto);
        btnLetraH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('H')){
                    btnLetraH.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraH.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraH.setEnabled(false);
                btnLetraH.setTextColor(Color.BLACK);
            }
        });
        btnLetraI = findViewById(R.id.btnLetraI);
        btnLetraI.setSupportBackgroundTintList(cslDefecto);
        btnLetraI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('I')){
                    btnLetraI.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraI.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraI.setEnabled(false);
                btnLetraI.setTextColor(Color.BLACK);
            }
        });
        btnLetraJ = findViewById(R.id.btnLetraJ);
        btnLetraJ.setSupportBackgroundTintList(cslDefecto);
        btnLetraJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('J')){
                    btnLetraJ.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraJ.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraJ.setEnabled(false);
                btnLetraJ.setTextColor(Color.BLACK);
            }
        });
        btnLetraK = findViewById(R.id.btnLetraK);
        btnLetraK.setSupportBackgroundTintList(cslDefecto);
        btnLetraK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('K')){
                    btnLetraK.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraK.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraK.setEnabled(false);
                btnLetraK.setTextColor(Color.BLACK);
            }
        });
        btnLetraL = findViewById(R.id.btnLetraL);
        btnLetraL.setSupportBackgroundTintList(cslDefecto);
        btnLetraL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('L')){
                    btnLetraL.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraL.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraL.setEnabled(false);
                btnLetraL.setTextColor(Color.BLACK);
            }
        });
        btnLetraM = findViewById(R.id.btnLetraM);
        btnLetraM.setSupportBackgroundTintList(cslDefecto);
        btnLetraM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('M')){
                    btnLetraM.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraM.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraM.setEnabled(false);
                btnLetraM.setTextColor(Color.BLACK);
            }
        });
        btnLetraN = findViewById(R.id.btnLetraN);
        btnLetraN.setSupportBackgroundTintList(cslDefecto);
        btnLetraN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('N')){
                    btnLetraN.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraN.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraN.setEnabled(false);
                btnLetraN.setTextColor(Color.BLACK);
            }
        });
        // The Ñ key passes 'Ñ', so it reveals only that uppercase letter. The identifier uses the
        // letter itself, which Java allows.
        btnLetraÑ = findViewById(R.id.btnLetraÑ);
        btnLetraÑ.setSupportBackgroundTintList(cslDefecto);
        btnLetraÑ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('Ñ')){
                    btnLetraÑ.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraÑ.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraÑ.setEnabled(false);
                btnLetraÑ.setTextColor(Color.BLACK);
            }
        });
        btnLetraO = findViewById(R.id.btnLetraO);
        btnLetraO.setSupportBackgroundTintList(cslDefecto);
        btnLetraO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('O')){
                    btnLetraO.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraO.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraO.setEnabled(false);
                btnLetraO.setTextColor(Color.BLACK);
            }
        });
        btnLetraP = findViewById(R.id.btnLetraP);
        btnLetraP.setSupportBackgroundTintList(cslDefecto);
        btnLetraP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('P')){
                    btnLetraP.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraP.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraP.setEnabled(false);
                btnLetraP.setTextColor(Color.BLACK);
            }
        });
        btnLetraQ = findViewById(R.id.btnLetraQ);
        btnLetraQ.setSupportBackgroundTintList(cslDefecto);
        btnLetraQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('Q')){
                    btnLetraQ.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraQ.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraQ.setEnabled(false);
                btnLetraQ.setTextColor(Color.BLACK);
            }
        });
        btnLetraR = findViewById(R.id.btnLetraR);
        btnLetraR.setSupportBackgroundTintList(cslDefecto);
        btnLetraR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('R')){
                    btnLetraR.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraR.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraR.setEnabled(false);
                btnLetraR.setTextColor(Color.BLACK);
            }
        });
        btnLetraS = findViewById(R.id.btnLetraS);
        btnLetraS.setSupportBackgroundTintList(cslDefecto);
        btnLetraS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('S')){
                    btnLetraS.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraS.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraS.setEnabled(false);
                btnLetraS.setTextColor(Color.BLACK);
            }
        });
        btnLetraT = findViewById(R.id.btnLetraT);
        btnLetraT.setSupportBackgroundTintList(cslDefecto);
        btnLetraT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('T')){
                    btnLetraT.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraT.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraT.setEnabled(false);
                btnLetraT.setTextColor(Color.BLACK);
            }
        });
        btnLetraU = findViewById(R.id.btnLetraU);
        btnLetraU.setSupportBackgroundTintList(cslDefecto);
        btnLetraU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('U')){
                    btnLetraU.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraU.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraU.setEnabled(false);
                btnLetraU.setTextColor(Color.BLACK);
            }
        });
        btnLetraV = findViewById(R.id.btnLetraV);
        btnLetraV.setSupportBackgroundTintList(cslDefecto);
        btnLetraV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('V')){
                    btnLetraV.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraV.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraV.setEnabled(false);
                btnLetraV.setTextColor(Color.BLACK);
            }
        });
        btnLetraW = findViewById(R.id.btnLetraW);
        btnLetraW.setSupportBackgroundTintList(cslDefecto);
        btnLetraW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('W')){
                    btnLetraW.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraW.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraW.setEnabled(false);
                btnLetraW.setTextColor(Color.BLACK);
            }
        });
        btnLetraX = findViewById(R.id.btnLetraX);
        btnLetraX.setSupportBackgroundTintList(cslDefecto);
        btnLetraX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('X')){
                    btnLetraX.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraX.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraX.setEnabled(false);
                btnLetraX.setTextColor(Color.BLACK);
            }
        });
        btnLetraY = findViewById(R.id.btnLetraY);
        btnLetraY.setSupportBackgroundTintList(cslDefecto);
        btnLetraY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('Y')){
                    btnLetraY.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraY.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraY.setEnabled(false);
                btnLetraY.setTextColor(Color.BLACK);
            }
        });
        // Last key bound. The layout must define all 27 key ids, since each lookup result is used
        // without a null check.
        btnLetraZ = findViewById(R.id.btnLetraZ);
        btnLetraZ.setSupportBackgroundTintList(cslDefecto);
        btnLetraZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ControlarCaracter('Z')){
                    btnLetraZ.setSupportBackgroundTintList(cslVerde);
                }else{
                    btnLetraZ.setSupportBackgroundTintList(cslRojo);
                }
                btnLetraZ.setEnabled(false);
                btnLetraZ.setTextColor(Color.BLACK);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the word screen is handled. Any other result leaves the
        // finished board as it is, and ControlarCaracter's guard then keeps the keys from changing
        // the round.
        if (requestCode == REQUEST_CODE_PALABRA && resultCode == RESULT_OK){
            palabraParametro = data.getStringExtra("Palabra");
            // The "FinJuego" marker closes this activity instead of carrying a word to play.
            if(palabraParametro.equals("FinJuego")){
                finish();
            }
            // Resets the round for the new word; turnoA was already flipped when the previous
            // round ended.
            ReiniciarJuego(palabraParametro);
            RestablecerTeclas();
            // Names the guesser for the new round by the same rule as InicializarJuego: player B
            // while turnoA is true.
            if (turnoA){
                textViewTurno.setText(nombreJugadorB);
            }else{
                textViewTurno.setText(nombreJugadorA);
            }
        }
    }
}
