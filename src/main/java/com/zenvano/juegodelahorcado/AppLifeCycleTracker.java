/*
 * Counts started activities and stops the looping music once the count drops to zero, so screens
 * must pair ActivityStart with ActivityStop.
 */
package com.zenvano.juegodelahorcado;

class AppLifeCycleTracker
{

    private static final AppLifeCycleTracker ourInstance = new AppLifeCycleTracker();

    private int activedActivities=0;

    public static AppLifeCycleTracker getInstance() {
        return ourInstance;
    }

    void ActivityStart(){
        this.activedActivities++;
    }
    void ActivityStop(){
        this.activedActivities--;
        if(this.activedActivities==0){
            SoundManager.getInstance().MusicLoopStop();
        }

    }

}
