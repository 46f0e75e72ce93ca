/*
 * Wraps Android's CountDownTimer, which cannot pause, by recording the time left on each tick and
 * building a fresh CountDownTimer from it whenever start() runs. pause() cancels the running timer
 * but keeps the time left, and cancel() zeroes it. The paused flag stops start() from running two
 * timers at once. Each new timer is also stored in the static countDownTimer, so code outside can
 * reach the one now running.
 */
package com.talbevel.app.util;

import android.os.CountDownTimer;

/**
 * A count down that can be paused and resumed (the quiz timer): pause keeps the time left and
 * start goes on from there.
 */
public abstract class CountDownTimerPausable {

    /**
     * The running timer; cleared when the quiz screen closes.
     */
    public static CountDownTimer countDownTimer;

    private final long interval;
    private long millisRemaining;
    private CountDownTimer timer;
    /**
     * Starts true so that the first start() call actually begins counting.
     */
    private boolean paused = true;

    public CountDownTimerPausable(long millisInFuture, int countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.interval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (!paused) {
            return;
        }
        paused = false;
        // Example: a 60000 ms timer paused just after the tick at 42000 restarts here with 42000
        // ms.
        countDownTimer = timer = new CountDownTimer(millisRemaining, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remainder is kept on every tick, so a pause loses at most one interval of
                // counting.
                millisRemaining = millisUntilFinished;
                CountDownTimerPausable.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisRemaining = 0;
                // Lets start() run again after the count has finished.
                paused = true;
                CountDownTimerPausable.this.onFinish();
            }
        }.start();
    }

    public synchronized void pause() {
        if (!paused && timer != null) {
            timer.cancel();
        }
        paused = true;
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        paused = true;
        // A later start() counts from zero instead of resuming.
        millisRemaining = 0;
    }
}
