/*
 * Plays several audio resources in parallel as looping MediaPlayers, with at most one of them
 * audible. Each attached track is added to a list at once. Its prepared callback counts successes,
 * and once the count equals the expected total, the player either tells the listener or, without a
 * listener, starts every track muted and unmutes the selected position. A failing track is removed
 * from the list and lowers the expected total. In that case the same comparison signals completion
 * with errors.
 */
package com.belranix.znap.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;

public class AudioPlayer {
	
	private Context context;
	private OnAudioFilesLoadedListener listener;
	
	private int currentlyPlayingPosition = 0;
	
	private volatile int totalSongsCount;
	private volatile int successfullyLoadedTracksCount;
	/**
	 * Index order is attachment order. Song positions used elsewhere are indices into this list.
	 */
	private volatile ArrayList<MediaPlayer> listOfMediaPlayers = new ArrayList<MediaPlayer>();
	
	public AudioPlayer(Context context, int countTotalSongs, OnAudioFilesLoadedListener listener) {
		this.context = context;
		this.totalSongsCount = countTotalSongs;
		this.listener = listener;
	}
	
	/**
	 * The player is added to the list right away, before any prepared or error callback. Positions
	 * therefore follow call order, not load order.
	 */
	public void attachAndPrepareSong(int resourceIdOfAudio){
		MediaPlayer audioPlayer = MediaPlayer.create(context, resourceIdOfAudio);
		audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Each track loops, so all of them keep running together while only the volume
				// picks which one is heard.
				mp.setLooping(true);
				successfullyLoadedTracksCount++;
				audioPlayerOnSongsLoadedAction(successfullyLoadedTracksCount);
				Log.d(this.getClass().getSimpleName(), "Audio track successfully attached");
			}
		});
		audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(this.getClass().getSimpleName(), "Error using MediaPlayer, error code " + what + " extra code " + extra);
				if(listOfMediaPlayers.size() > 0){
					Log.e(this.getClass().getSimpleName(), "Removing last audio track and shrinking total songs count by 1");
					for(int i = 0; i < listOfMediaPlayers.size(); i++){
						// The failed player is found by its audio session id. Only the first match
						// is removed and the total lowered by one.
						if(mp.getAudioSessionId() == listOfMediaPlayers.get(i).getAudioSessionId()){
							listOfMediaPlayers.remove(i);
							totalSongsCount--;
							break;
						}
					}
				}
				if(listener != null){
					listener.onAudioFileErrorOccured(mp, what, extra);
				}
				// Example: with a total of 3, two tracks prepared and the third failing, the total
				// drops to 2. The success count of 2 then matches, so the error completion fires.
				audioPlayerOnSongsLoadedWithErrorAction(successfullyLoadedTracksCount);
				return true;
			}
		});
		listOfMediaPlayers.add(audioPlayer);
	}

	/**
	 * Positions at or past the list size are ignored. A negative position passes the check but
	 * matches no index, so every track is muted and the stored position stays the same.
	 */
	public void setSongVolumePosition(int songPosition){
		if(songPosition < listOfMediaPlayers.size()){
			for(int j = 0; j < listOfMediaPlayers.size(); j++){
				if(songPosition == j){
					setSongVolumeMax(listOfMediaPlayers.get(j));
					currentlyPlayingPosition = j;
				} else {
					setSongVolumeMute(listOfMediaPlayers.get(j));
				}
			}
		}
	}
	
	private void audioPlayerOnSongsLoadedWithErrorAction(int succesfullyLoadedSongsCount){
		if(listener == null){
			// Without a listener, loading finishes by starting playback on the current position.
			// With a listener, the decision is left to the caller.
			if(succesfullyLoadedSongsCount == totalSongsCount){
				playAllSongsMuted();
				setSongVolumePosition(currentlyPlayingPosition);
			}
		} else {
			if(succesfullyLoadedSongsCount == totalSongsCount){
				listener.onAudioFilesLoadedWithErrors();
			}
		}
	}
	
	private void audioPlayerOnSongsLoadedAction(int succesfullyLoadedSongsCount){
		if(listener == null){
			if(succesfullyLoadedSongsCount == totalSongsCount){
				playAllSongsMuted();
				setSongVolumePosition(currentlyPlayingPosition);
			}
		} else {
			if(succesfullyLoadedSongsCount == totalSongsCount){
				listener.onAudioFilesLoaded();
			}
		}
	}
	
	public void setSongVolumeMax(MediaPlayer audioPlayerToSetVolume){
		audioPlayerToSetVolume.setVolume(1f, 1f);
	}
	
	public void setSongVolumeMute(MediaPlayer audioPlayerToSetVolume){
		audioPlayerToSetVolume.setVolume(0f, 0f);
	}
	
	public void playAllSongsMuted(){
		for(MediaPlayer mediaPlayer : listOfMediaPlayers){
			setSongVolumeMute(mediaPlayer);
			mediaPlayer.start();
		}
	}
	
	public void pauseAllSongs(){
		for(MediaPlayer mediaPlayer : listOfMediaPlayers){
			mediaPlayer.pause();
		}
	}
	
	public void resumeAllSongs(){
		// Volumes are set again before the restart, so only the stored position is heard when
		// playback resumes.
		setSongVolumePosition(currentlyPlayingPosition);
		for(MediaPlayer mediaPlayer : listOfMediaPlayers){
			mediaPlayer.start();
		}
	}

	public void releaseAudioPlayers(){
		for(MediaPlayer mediaPlayer : listOfMediaPlayers){
			mediaPlayer.release();
		}
	}
	
	public int getCurrentlyPlayingPosition(){
		return currentlyPlayingPosition;
	}
	
	public int getAttachedSongsCount(){
		return listOfMediaPlayers.size();
	}

	/**
	 * Drops the players from the list without releasing them, and resets the position and expected
	 * total to zero.
	 */
	public void clearAttachedSongs(){
		listOfMediaPlayers.clear();
		currentlyPlayingPosition = 0;
		totalSongsCount = 0;
	}
	
	public interface OnAudioFilesLoadedListener {
		void onAudioFilesLoaded();
		void onAudioFilesLoadedWithErrors();
		void onAudioFileErrorOccured(MediaPlayer songWithError,int what, int extra);
	}
}
