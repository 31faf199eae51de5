package com.company.pg600.fn;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one asset sound at a time on the ring stream; at most one MediaPlayer exists.
 */
public class FnAudioPlay {

    public static String Tag = "FnAudioPlay";
    private MediaPlayer mediaPlayer;
    /**
     * Alarm and alert play the same asset.
     */
    private String MUSIC_ALARM = "SIREN2.WAV";
    private String MUSIC_ALERT = "SIREN2.WAV";
    private Context mContext;

    public FnAudioPlay(Context mContext) {
        this.mContext = mContext;
    }

    public void playAudio(String audioName) {
        // Any existing player blocks a new request, playing or not; it is cleared by stopAudio,
        // which also runs on completion, and below when the set-up fails.
        if(mediaPlayer!=null){
            return;
        }
        AssetFileDescriptor afd = null;
        try {
            AssetManager am = mContext.getAssets();
            afd = am.openFd(audioName);
            mediaPlayer = new MediaPlayer();
            // The stream type must be set before prepare; the ring stream follows the ringer
            // volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            mediaPlayer.setOnCompletionListener(onCompletion);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return;
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The player keeps its own copy of the descriptor once the data source is set.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only a failed set-up gets here: that player never plays, so it is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    MediaPlayer.OnCompletionListener onCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopAudio();
        }
    };

    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
  
    /**
     * The isPlaying check is narrower than the null check in playAudio, which still rejects a
     * player that exists but is not playing.
     */
    public void playalarm() {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){

            return;
        }
        playAudio(MUSIC_ALARM);
    }

    
    public void playalert() {

        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){

            return;
        }
        
        playAudio(MUSIC_ALERT);
    }
}
