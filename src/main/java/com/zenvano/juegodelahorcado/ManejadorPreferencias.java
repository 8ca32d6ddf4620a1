/*
 * Wraps one named SharedPreferences file opened in private mode. The Store overloads write
 * booleans or ints and commit each change synchronously. The Recover methods read values back with
 * fixed defaults: true, false, or -1 for ints.
 */
package com.zenvano.juegodelahorcado;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ManejadorPreferencias extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * The preferences file is opened once here and reused by every Store and Recover call.
     */
    public ManejadorPreferencias(Context context, String name) {
        this.context = context; //Given Context
        sharedPreferences = context.getSharedPreferences(name, MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void Store(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit() writes to disk synchronously before returning; its boolean result is not
        // checked.
        editor.commit();
    }

    public void Store(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public Boolean Recover(String key) {
        return sharedPreferences.getBoolean(key, true); // true is Default when other value is not specify
    }

    public int RecoverInt(String key) {
        // -1 signals that no int was stored under the key, so callers can tell that apart from a
        // stored 0.
        return sharedPreferences.getInt(key, -1);
    }

    public Boolean RecoverFalse(String key) {
        return sharedPreferences.getBoolean(key, false); // false is Default when other value is not specify
    }
}
