/*
 * Robolectric test of the achievements screen, which reads the three record files and marks each
 * reached goal with the medalla drawable. medals turns the reached medals into letters, A for the
 * first button onward, and medalDialog returns the title and message a medal click shows. The test
 * checks the goals against seeded records, and checks that records rewritten while the screen is
 * stopped appear after it restarts.
 */
package com.zenvano.juegodelahorcado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LogrosActivityTest {

    /**
     * Order matters: index i becomes letter 'A' + i in medals.
     */
    private static final int[] MEDALLAS = {R.id.btnOpcionA, R.id.btnOpcionB, R.id.btnOpcionC, R.id.btnOpcionD,
            R.id.btnOpcionE, R.id.btnOpcionF, R.id.btnOpcionG, R.id.btnOpcionH, R.id.btnOpcionI};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static String medals(LogrosActivity logros) {
        StringBuilder reached = new StringBuilder();
        for (int i = 0; i < MEDALLAS.length; i++) {
            ImageButton medal = logros.findViewById(MEDALLAS[i]);
            // Any drawable other than medalla counts as not reached.
            if (shadowOf(medal.getDrawable()).getCreatedFromResId() == R.drawable.medalla) {
                reached.append((char) ('A' + i));
            }
        }
        return reached.toString();
    }

    private static String medalDialog(LogrosActivity logros, int id) {
        logros.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
    }

    @Test
    public void medalsShowFromTheThresholdsAndRefreshOnReturn() throws Exception {
        // With 24 words won, a streak of 7 and 9 wins without error, medals D, G and H are
        // reached, and A is just short of its goal of 25, at 96 %.
        AppTestSupport.writeRecord("ganadas.txt", 24);
        AppTestSupport.writeRecord("seguidas.txt", 7);
        AppTestSupport.writeRecord("sinerror.txt", 9);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_play).performClick();
        ActivityController<LogrosActivity> controller = AppTestSupport.startNext(menu);
        LogrosActivity logros = controller.get();

        assertEquals("DGH", medals(logros));
        assertEquals("Achievement|Goal: 25 words\nReached: 24 words\nProgress: 96 %",
                medalDialog(logros, R.id.btnOpcionA));
        assertEquals("Achievement reached!|Goal: 7 words\nReached: 7 words\nProgress: 100 %",
                medalDialog(logros, R.id.btnOpcionD));
        // Progress is reached over goal as a percentage, rounded rather than cut: 7 of 15 is 46.7,
        // shown as 47 %.
        assertEquals("Achievement|Goal: 15 words\nReached: 7 words\nProgress: 47 %",
                medalDialog(logros, R.id.btnOpcionE));
        assertTrue(medalDialog(logros, R.id.btnOpcionI).endsWith("Reached: 9 words\nProgress: 90 %"));

        // The files are rewritten while the screen is stopped; restart and resume must read them
        // again, after which every medal is reached.
        controller.pause().stop();
        AppTestSupport.writeRecord("ganadas.txt", 100);
        AppTestSupport.writeRecord("seguidas.txt", 20);
        AppTestSupport.writeRecord("sinerror.txt", 10);
        controller.restart().resume();

        assertEquals("ABCDEFGHI", medals(logros));
        assertTrue(medalDialog(logros, R.id.btnOpcionC).endsWith("Reached: 100 words\nProgress: 100 %"));
    }
}
