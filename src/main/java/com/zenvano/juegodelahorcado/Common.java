/*
 * Shared keys for the preferences file name and the sound and vibration settings.
 */
package com.zenvano.juegodelahorcado;

public class Common {

    public static final String CONFIG_FILE_NAME = "Configuracion";
    public static final String SOUND = "Sonido";
    public static final String VIBRATE = "Vibrar";
}
