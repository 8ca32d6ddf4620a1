/*
 * Shows a SeekBar's progress in a TextView, shifted up by one, so progress 0 displays "1".
 */
package com.zenvano.juegodelahorcado;

import android.widget.SeekBar;
import android.widget.TextView;

class yourListener implements SeekBar.OnSeekBarChangeListener {

    private TextView textView;
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

                // The addition runs before the string concatenation, so progress 4 displays "5",
                // not "41".
                textView.setText(progress+1+"");


    }

    yourListener(TextView textView){
        this.textView=textView;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // No implementado
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // No implementado
    }
}
