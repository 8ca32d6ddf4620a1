package com.zenvano.juegodelahorcado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startsTheLauncherWithMusicThatStopsWithTheLastScreen() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity menu = controller.get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        for (int id : new int[]{R.id.btn_play, R.id.btn_twoPlayers, R.id.btn_record, R.id.btn_quit}) {
            assertTrue(((TextView) menu.findViewById(id)).getText().length() > 0);
        }
        assertEquals("Play", ((TextView) menu.findViewById(R.id.btn_play)).getText().toString());
        assertTrue(AppTestSupport.player("mediaPlayerMusicLoop").isPlaying());
        assertTrue(AppTestSupport.player("mediaPlayerMusicLoop").isLooping());

        controller.pause().stop();
        assertNull(AppTestSupport.player("mediaPlayerMusicLoop"));
    }
}
