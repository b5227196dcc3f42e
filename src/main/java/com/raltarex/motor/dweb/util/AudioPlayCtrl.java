/*
 * Takes transient audio focus on the music stream when playback should pause, and gives it up on
 * resume. init lazily fetches the AudioManager and a listener that only logs focus changes.
 * onResumeAudio abandons focus and clears the manager, so the next pause creates both again.
 */
package com.raltarex.motor.dweb.util;

import android.content.Context;
import android.media.AudioManager;

import com.raltarex.motor.lib.utils.log.LogUtils;

public class AudioPlayCtrl {

    private AudioManager audioManager = null;
    private AudioManager.OnAudioFocusChangeListener listener = null;
    private Context context;

    public AudioPlayCtrl(Context context) {
        this.context = context;
    }

    private void init() {
        // A null manager means focus has not been requested yet or has been released.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogUtils.debug("onAudioFocusChange: " + focusChange);
                }
            };
        }
    }

    public void onPauseAudio(Context context) {
        LogUtils.debug("onPauseAudio");
        init();

        // 尝试获得音频焦点
        int tryCount = 0;
        // Retries up to 10 times, one right after another, and then gives up without reporting
        // failure.
        while (true) {
            int getRight = audioManager.requestAudioFocus(listener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (getRight == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtils.debug("I get Audio right: ");
                break;
            } else {
                tryCount++;
                if (tryCount >= 10) {
                    break;
                }
            }
        }
    }

    public void onResumeAudio(Context context) {
        init();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            // Clearing the manager makes the next init build a new manager and listener.
            audioManager = null;
        }
    }
}
