package com.belranix.znap.craftAR;

import org.androidannotations.annotations.EBean;

@EBean
public class TimeCounter {
    /**
     * Before startTimer, elapsed time counts from zero epoch, so callers check isTimerStarted
     * first.
     */
    private long startTime = 0;
    private boolean isTimerStarted = false;

    //start timer function
    public void startTimer() {
        startTime = System.currentTimeMillis();

        isTimerStarted = true;
    }

    //time elasped function
    public double getElaspedTime() {
        //get the current time
        long endTime = System.currentTimeMillis();

        //find the delta
        long tDelta = endTime - startTime;

        //return the elapsed time in seconds
        return tDelta / 1000.0;
    }



    //stop timer function
    public void stopTimer() {
        //reset start time
        startTime = 0;

        isTimerStarted = false;
    }

    public boolean isTimerStarted() {
        return isTimerStarted;
    }

    /**
     * Restarts timing from now. For example, 1500 ms later getElaspedTime returns 1.5.
     */
    public void resetTimer(){
        stopTimer();
        startTimer();
    }
}
