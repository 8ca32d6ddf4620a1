/*
 * Shows the nine achievement medals of the hangman game and lets the player inspect progress
 * toward each one. Three counters are read from app-private text files ("ganadas.txt",
 * "seguidas.txt", "sinerror.txt"), and each counter drives three medals with rising thresholds.
 * onCreate first binds the buttons and labels, then styles every medal already earned. onStart
 * repeats that styling so progress made in a game shows when the player returns. Tapping a medal
 * opens a dialog with the goal, the current count and a rounded percentage. The play button stops
 * the menu music and launches JugarActivity.
 */
package com.zenvano.juegodelahorcado;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LogrosActivity extends AppCompatActivity {

    ImageButton btnOpcionA, btnOpcionB, btnOpcionC, btnOpcionD, btnOpcionE, btnOpcionF, btnOpcionG, btnOpcionH, btnOpcionI;
    boolean sonidoValue, pause;
    /**
     * Counters cached from the record files by HabilitarNiveles; the click listeners read them
     * later, so a dialog reflects the values from the most recent onCreate or onStart. A missing
     * file leaves the counter at 0.
     */
    int wordsWon, wordsFollowed, wordsWithoutError;
    TextView txtOpcionA, txtOpcionB, txtOpcionC, txtOpcionD, txtOpcionE, txtOpcionF, txtOpcionG, txtOpcionH, txtOpcionI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_logros);

        // The order matters: DeclaracionInterfaz assigns the btnOpcion fields and
        // InicializarTextos assigns the txtOpcion fields, and HabilitarNiveles dereferences both,
        // so calling it earlier would hit null views.
        DeclaracionInterfaz();
        InicializarTextos();
        HabilitarNiveles();
    }

    /**
     * Binds the nine medal labels and gives them all the font bundled in the assets folder.
     */
    private void InicializarTextos() {

        txtOpcionA = findViewById(R.id.txtOpcionA);
        txtOpcionB = findViewById(R.id.txtOpcionB);
        txtOpcionC = findViewById(R.id.txtOpcionC);
        txtOpcionD = findViewById(R.id.txtOpcionD);
        txtOpcionE = findViewById(R.id.txtOpcionE);
        txtOpcionF = findViewById(R.id.txtOpcionF);
        txtOpcionG = findViewById(R.id.txtOpcionG);
        txtOpcionH = findViewById(R.id.txtOpcionH);
        txtOpcionI = findViewById(R.id.txtOpcionI);

        // One Typeface instance is loaded from the assets and shared by all nine labels, rather
        // than being loaded per label.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        txtOpcionA.setTypeface(typeface);
        txtOpcionB.setTypeface(typeface);
        txtOpcionC.setTypeface(typeface);
        txtOpcionD.setTypeface(typeface);
        txtOpcionE.setTypeface(typeface);
        txtOpcionF.setTypeface(typeface);
        txtOpcionG.setTypeface(typeface);
        txtOpcionH.setTypeface(typeface);
        txtOpcionI.setTypeface(typeface);
    }

    /**
     * Turns each stored counter into medal styling, using three thresholds per counter. Only
     * earned medals are touched: a medal below its threshold keeps whatever look the layout gives
     * it. The method runs from both onCreate and onStart.
     */
    private void HabilitarNiveles() {

        String temp;
        temp = LeerRecord("ganadas.txt");

        // LeerRecord returns "error" when the file can't be opened, for example before any game
        // has written it; that case counts as zero and no medal is styled.
        if ("error".equals(temp))
            wordsWon = 0;
        else {
            wordsWon = Integer.parseInt(temp);
            // The checks are independent and cumulative. For example, wordsWon = 60 passes 25 and
            // 50 but not 100, so medals A and B are styled and C is not.
            if (wordsWon >= 25) {
                btnOpcionA.setImageResource(R.drawable.medalla);
                // An earned medal gets the medal drawable, plus a highlight text colour and a
                // black drop shadow on its label.
                txtOpcionA.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionA.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsWon >= 50) {
                btnOpcionB.setImageResource(R.drawable.medalla);
                txtOpcionB.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionB.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsWon >= 100) {
                btnOpcionC.setImageResource(R.drawable.medalla);
                txtOpcionC.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionC.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
        }

        // The second counter drives medals D, E and F at 7, 15 and 20.
        temp = LeerRecord("seguidas.txt");

        if ("error".equals(temp))
            wordsFollowed = 0;
        else {
            wordsFollowed = Integer.parseInt(temp);
            if (wordsFollowed >= 7) {
                btnOpcionD.setImageResource(R.drawable.medalla);
                txtOpcionD.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionD.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsFollowed >= 15) {
                btnOpcionE.setImageResource(R.drawable.medalla);
                txtOpcionE.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionE.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsFollowed >= 20) {
                btnOpcionF.setImageResource(R.drawable.medalla);
                txtOpcionF.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionF.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
        }

        temp = LeerRecord("sinerror.txt");

        if ("error".equals(temp))
            wordsWithoutError = 0;
        else {
            wordsWithoutError = Integer.parseInt(temp);
            if (wordsWithoutError >= 3) {
                btnOpcionG.setImageResource(R.drawable.medalla);
                txtOpcionG.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionG.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsWithoutError >= 7) {
                btnOpcionH.setImageResource(R.drawable.medalla);
                txtOpcionH.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionH.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
            if (wordsWithoutError >= 10) {
                btnOpcionI.setImageResource(R.drawable.medalla);
                txtOpcionI.setTextColor(Color.parseColor("#f1ee0a"));
                txtOpcionI.setShadowLayer(1.5f, 3, 3, Color.BLACK);
            }
        }
    }

    private void DeclaracionInterfaz() {

        TextView btnJugar = findViewById(R.id.btnJugar);
        btnJugar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The menu music loop is stopped before the game starts. onStart calls
                // MusicLoopPlay again when this screen comes back into view.
                SoundManager.getInstance().MusicLoopStop();
                SoundManager.getInstance().ClickSound(getApplicationContext());
                Intent intent = new Intent(LogrosActivity.this, JugarActivity.class);
                Bundle b = new Bundle();
                // The game screen receives an int extra under "key" set to 0.
                b.putInt("key", 0);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // Medal A shows progress toward 25 total wins.
        btnOpcionA = findViewById(R.id.btnOpcionA);
        btnOpcionA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                // Once the threshold is met, the percentage is fixed at 100, so a count above the
                // goal never shows more than 100 %.
                if (wordsWon >= 25) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    // The float cast keeps integer division from truncating to 0. For example,
                    // wordsWon = 10 gives 10 / 25 * 100 = 40.0, which rounds to 40.
                    percent = Math.round((float) wordsWon / 25 * 100);
                }
                // The message has three lines: the goal in words, the current count, and the
                // percentage. The goal number is written into the text by hand and must match the
                // comparison above.
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "25 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWon + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                // The dialog has no buttons; AlertDialog is cancelable by default, so back or an
                // outside tap closes it.
                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionB = findViewById(R.id.btnOpcionB);
        btnOpcionB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsWon >= 50) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    percent = Math.round((float) wordsWon / 50 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "50 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWon + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionC = findViewById(R.id.btnOpcionC);
        btnOpcionC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsWon >= 100) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    // With a goal of 100 the percentage equals the count: 37 / 100 * 100 = 37.
                    percent = Math.round((float) wordsWon / 100 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "100 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWon + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        // Medals D–F measure wordsFollowed rather than wordsWon.
        btnOpcionD = findViewById(R.id.btnOpcionD);
        btnOpcionD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsFollowed >= 7) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    // A worked example: wordsFollowed = 5 gives 5 / 7 * 100 ≈ 71.43, which rounds
                    // to 71.
                    percent = Math.round((float) wordsFollowed / 7 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "7 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsFollowed + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionE = findViewById(R.id.btnOpcionE);
        btnOpcionE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsFollowed >= 15) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    percent = Math.round((float) wordsFollowed / 15 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "15 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsFollowed + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionF = findViewById(R.id.btnOpcionF);
        btnOpcionF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsFollowed >= 20) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    percent = Math.round((float) wordsFollowed / 20 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "20 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsFollowed + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });


        btnOpcionG = findViewById(R.id.btnOpcionG);
        btnOpcionG.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsWithoutError >= 3) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    // For example, wordsWithoutError = 2 gives 2 / 3 * 100 ≈ 66.67, which rounds
                    // to 67.
                    percent = Math.round((float) wordsWithoutError / 3 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "3 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWithoutError + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionH = findViewById(R.id.btnOpcionH);
        btnOpcionH.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsWithoutError >= 7) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    percent = Math.round((float) wordsWithoutError / 7 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "7 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWithoutError + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });

        btnOpcionI = findViewById(R.id.btnOpcionI);
        btnOpcionI.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title;
                int percent;

                if (wordsWithoutError >= 10) {
                    title = getString(R.string.achievement_dialog_title_reached);
                    percent = 100;
                } else {
                    title = getString(R.string.achievement_dialog_title);
                    percent = Math.round((float) wordsWithoutError / 10 * 100);
                }
                String message = getString(R.string.achievement_dialog_body_goal) + " " + "10 " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_reached) + " " + wordsWithoutError + " " + getString(R.string.achievement_dialog_body_words) + "\n";
                message += getString(R.string.achievement_dialog_body_goal_state) + " " + percent + " %";

                new AlertDialog.Builder(LogrosActivity.this).setTitle(title).setMessage(message).show();
            }
        });
    }

    /**
     * Returns the first line of an app-private file, or the literal "error" if opening or reading
     * throws. Callers test for that sentinel before parsing.
     */
    private String LeerRecord(String record) {
        try {
            // openFileInput reads from this app's internal storage and throws
            // FileNotFoundException when the file doesn't exist; the catch below turns that into
            // "error".
            BufferedReader file = new BufferedReader(new InputStreamReader(openFileInput(record)));
            // Only the first line is read, so each record file is expected to hold its number
            // there.
            String text = file.readLine();
            file.close();
            return text;
        } catch (Exception ignored) {
        }
        return "error";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the stop to the shared AppLifeCycleTracker, paired with ActivityStart in
        // onStart.
        AppLifeCycleTracker.getInstance().ActivityStop();

    }

    @Override
    public void onStart() {
        super.onStart();
        AppLifeCycleTracker.getInstance().ActivityStart();
        // The music loop restarts here because the play button stopped it before opening the game.
        SoundManager.getInstance().MusicLoopPlay(getApplicationContext());
        // Re-applies medal styling on every return to this screen, so counters updated during a
        // game are shown without recreating the activity.
        HabilitarNiveles();
    }
}
