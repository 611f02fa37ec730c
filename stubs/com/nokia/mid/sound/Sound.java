/*
 * Stand-in for the handset's Nokia sound API, which no registry serves: a tone of one frequency
 * and length, played through MIDP's Manager.playTone. That tone can't be cut short, so stop only
 * lets the next play start at once.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;

public class Sound {
    private final int note;
    private final int duration;
    private long playingUntil;

    /** freq in Hz, duration in milliseconds. */
    public Sound(int freq, long duration) {
        note = (int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2));
        this.duration = (int) duration;
    }

    /** Plays the tone loop times; a call while it still sounds is ignored. */
    public void play(int loop) {
        long now = System.currentTimeMillis();
        if (now < playingUntil) {
            return;
        }
        playingUntil = now + (long) duration * loop;
        try {
            Manager.playTone(note, duration * loop, 100);
        } catch (Exception e) {
            System.out.println("tone " + e);
        }
    }

    public void stop() {
        playingUntil = 0;
    }
}
