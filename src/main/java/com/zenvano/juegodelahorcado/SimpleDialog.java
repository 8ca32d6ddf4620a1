/*
 * Builds a settings dialog that reads the sound and vibration flags from the private
 * "Configuracion" preferences, shows them in two checkboxes beside a language spinner, and writes
 * them back only when the positive button is pressed. onCreateDialog must set sharedPreferences
 * and editor before calling createSimpleDialog, because the builder reads the flags at once and
 * the accept handler writes through the same editor. On accept, the stored sound flag is passed to
 * SoundManager and the music loop is started if sound is on. A spinner index that differs from the
 * current language replaces the default locale, updates the activity's resources and restarts
 * MainActivity. Checkbox, spinner and button events each request a click sound from SoundManager.
 */
package com.zenvano.juegodelahorcado;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

public class SimpleDialog extends DialogFragment {

    /**
     * Spinner index last reported by the selection listener, or -1 until the listener runs; -1
     * matches no case in the accept handler, so no locale change happens.
     */
    private int myPosition=-1;
    private CheckBox checkBoxSonido;
    private CheckBox checkboxVibrar;
    /**
     * Set in onCreateDialog and used by the accept handler, which writes through editor and then
     * reads the flag back.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Spinner index of the language in effect when the dialog was built, compared with myPosition
     * on accept.
     */
    private  int idiomaActual;
    private Spinner spinner;
    private Locale localizacion;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

            // getContext() is non-null only while the fragment is attached, which holds during
            // onCreateDialog.
            sharedPreferences=getContext().getSharedPreferences("Configuracion",Context.MODE_PRIVATE);
            editor=sharedPreferences.edit();
            return createSimpleDialog();

    }

    public AlertDialog createSimpleDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The null parent is used because the AlertDialog gives the view its container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog, null);
        builder.setView(view);

        checkBoxSonido=view.findViewById(R.id.checkBoxSonido);
        // The listener is attached before the saved value is restored, so if that value differs
        // from the layout's initial state, setChecked fires this listener and plays a click.
        checkBoxSonido.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance().ClickSound(getContext());
            }
        });

        checkboxVibrar=view.findViewById(R.id.checkBoxVibrar);
        checkboxVibrar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance().ClickSound(getContext());
            }
        });
        // A missing key defaults to true, so sound and vibration start on when nothing has been
        // saved yet.
        checkBoxSonido.setChecked(sharedPreferences.getBoolean("Sonido",true));
        checkboxVibrar.setChecked(sharedPreferences.getBoolean("Vibrar",true));


        Resources resources =getActivity().getResources();
        Configuration conf = resources.getConfiguration();
        spinner= view.findViewById(R.id.spinnerIdioma);
        // The name is rendered in English, so the case labels below stay the same whatever locale
        // is active.
        String idioma=conf.locale.getDisplayLanguage(Locale.ENGLISH);
        // This compares the current locale's language name in English. Any other name leaves
        // idiomaActual at 0. The indexes must match the accept handler's cases.
        switch (idioma){
            case "English":
                idiomaActual=0;
                break;
            case "Spanish":
                idiomaActual=1;
                break;
            case "Italian":
                idiomaActual=2;
                break;
        }
        // Only stores the chosen index; nothing is applied until the positive button is pressed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                myPosition=position;
                SoundManager.getInstance().ClickSound(getContext());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SoundManager.getInstance().ClickSound(getContext());
            }
        });
        // Preselects the current language, so the accept handler changes the locale only when the
        // user picks a different entry.
        spinner.setSelection(idiomaActual);
        builder.setTitle(getString(R.string.main_config_titulo))
                .setPositiveButton(getString(R.string.main_aceptar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean("Sonido",checkBoxSonido.isChecked());
                        editor.putBoolean("Vibrar",checkboxVibrar.isChecked());
                        // commit writes synchronously, and the next lines read back the sound flag
                        // just stored.
                        editor.commit();
                        // Config(false) pauses a running loop, and Config(true) starts nothing, so
                        // the next line starts or resumes the music.
                        SoundManager.getInstance().Config(sharedPreferences.getBoolean("Sonido",true));
                        if(sharedPreferences.getBoolean("Sonido",true)){
                            SoundManager.getInstance().MusicLoopPlay(getContext());
                        }
                        // This runs after Config, so turning sound off in this dialog also
                        // silences this click.
                        SoundManager.getInstance().ClickSound(getContext());
                        // Example: with the app in Spanish, idiomaActual is 1; picking Italian
                        // sets myPosition to 2, and case 2 switches to the Italian locale. Picking
                        // Spanish again, or -1, skips the switch.
                        if (myPosition != idiomaActual){
                            switch (myPosition){
                                case 0:
                                    // Each case sets the JVM default locale and applies a new
                                    // Configuration that carries only that locale to the
                                    // activity's Resources. It then starts a fresh MainActivity
                                    // and finishes the current one, so the screens reload with the
                                    // new strings.
                                    localizacion=new Locale("en","EN");
                                    Locale.setDefault(localizacion);
                                    Configuration config=new Configuration();
                                    config.locale=localizacion;
                                    Activity activity1 =getActivity();
                                    activity1.getResources().updateConfiguration(config,getActivity().getResources().getDisplayMetrics());
                                    startActivity(new Intent(getActivity(),MainActivity.class));
                                    activity1.finish();
                                    break;
                                case 1:
                                    localizacion=new Locale("es","ES");
                                    Locale.setDefault(localizacion);
                                    Configuration config1=new Configuration();
                                    config1.locale=localizacion;
                                    Activity activity2 =getActivity();
                                    activity2.getResources().updateConfiguration(config1,getActivity().getResources().getDisplayMetrics());
                                    startActivity(new Intent(getActivity(),MainActivity.class));
                                    activity2.finish();
                                    break;
                                case 2:
                                    localizacion=new Locale("it","IT");
                                    Locale.setDefault(localizacion);
                                    Configuration config2=new Configuration();
                                    config2.locale=localizacion;
                                    Activity activity =getActivity();
                                    activity.getResources().updateConfiguration(config2,getActivity().getResources().getDisplayMetrics());
                                    startActivity(new Intent(getActivity(),MainActivity.class));
                                    activity.finish();
                                    break;
                            }
                        }
                    }
                })
                .setNegativeButton(getString(R.string.main_config_cancelar), new DialogInterface.OnClickListener() {
                    // Nothing is written here, so checkbox and spinner changes made in the dialog
                    // are discarded.
                    public void onClick(DialogInterface dialog, int id) {
                        SoundManager.getInstance().ClickSound(getContext());
                    }
                });
        return builder.create();
    }



}
