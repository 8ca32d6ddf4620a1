/*
 * Keeps one shared instance holding a sound-on flag and three lazily created MediaPlayers: looping
 * music, a button click and a correct-letter cue. soundAllowed starts false, so every play method
 * stays silent until Config(true) has been called. Each player is built from the application
 * context on its first play and reused after that, and a sound that is still playing is not
 * restarted. MusicLoopStop is the only method that releases a player; it sets the field to null so
 * the next MusicLoopPlay creates a new one.
 */
package com.zenvano.juegodelahorcado;

import android.content.Context;
import android.media.MediaPlayer;

class SoundManager {

    private static final SoundManager ourInstance = new SoundManager();

    private MediaPlayer mediaPlayerMusicLoop;
    private MediaPlayer mediaPlayerClick;
    private MediaPlayer mediaPlayerCorrectLetter;
    /**
     * Set only by Config; read by ClickSound, CorrectLetter and MusicLoopPlay, while the pause and
     * stop methods ignore it.
     */
    private boolean soundAllowed;



    public static SoundManager getInstance() {
        return ourInstance;
    }

    /**
     * Turning sound off pauses the music; turning it on does not resume it, so callers must follow
     * with MusicLoopPlay.
     */
    void Config(boolean volumen){
        soundAllowed=volumen;
        if(mediaPlayerMusicLoop!=null){
            if(!soundAllowed){
                mediaPlayerMusicLoop.pause();
            }
        }
    }

    void ClickSound(Context context){
        if(soundAllowed){
            if(mediaPlayerClick!=null){
                if(!mediaPlayerClick.isPlaying()){
                    mediaPlayerClick.start();
                }
            }else {
                // MediaPlayer.create returns null on failure; the check skips start, and the field
                // stays null, so the next call tries again.
                mediaPlayerClick=MediaPlayer.create(context.getApplicationContext(),R.raw.button_click_up);
                if(mediaPlayerClick!=null)
                    mediaPlayerClick.start();
            }
        }
    }

    void CorrectLetter(Context context){
        if(soundAllowed){
            if(mediaPlayerCorrectLetter!=null){
                if(!mediaPlayerCorrectLetter.isPlaying()){
                    mediaPlayerCorrectLetter.start();
                }
            }else {
                mediaPlayerCorrectLetter=MediaPlayer.create(context.getApplicationContext(),R.raw.correct_letter);
                if(mediaPlayerCorrectLetter!=null)
                    mediaPlayerCorrectLetter.start();
            }
        }
    }

    /**
     * The player is kept, so MusicLoopPlay resumes from the paused position.
     */
    void MusicLoopPause(){
        if (mediaPlayerMusicLoop != null) {
            mediaPlayerMusicLoop.pause();
        }
    }

    void MusicLoopStop(){
        if (mediaPlayerMusicLoop != null){
            mediaPlayerMusicLoop.stop();
            mediaPlayerMusicLoop.release();
            mediaPlayerMusicLoop=null;
        }
    }

    void MusicLoopPlay(Context context){
        if(soundAllowed){
            if(mediaPlayerMusicLoop!=null){
                if(!mediaPlayerMusicLoop.isPlaying()){
                    mediaPlayerMusicLoop.start();
                }
            }else{
                // Looping makes the track repeat until it is paused or stopped.
                mediaPlayerMusicLoop=MediaPlayer.create(context.getApplicationContext(),R.raw.music_loop);
                if(mediaPlayerMusicLoop!=null){
                    mediaPlayerMusicLoop.setLooping(true);
                    mediaPlayerMusicLoop.start();
                }
            }
        }
    }


}
