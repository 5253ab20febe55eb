package uk.co.pellatra.android;

import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The PellatraAudioModule class controls connectivity with the native audio library.
 * It handles output to the device through the Android Framework AudioTrack module
 * and music playback through MediaPlayer.
 * 
 * @nonpublic 
 */
public class PellatraAudioModule extends Thread {

	/**
	 * Static, so there is one track per process. Constructing a module resets it to null without
	 * releasing any earlier track.
	 */
	static AudioTrack audioTrack;
	/**
	 * Volatile so the writer thread sees the buffer that writeBuffer stores just before starting
	 * it.
	 */
	static volatile short[] pendingBuffer;
	int bufferSize;
	private MediaPlayer musicPlayer;
	private PellatraActivity activity;
	
	public PellatraAudioModule(PellatraActivity context) {
		
		super("PellatraAudioModule");
		activity = context;
		audioTrack = null;

		// maximum priority for audio thread
		setPriority(MAX_PRIORITY); 
		// As a daemon, this thread never keeps the process alive by itself.
		setDaemon(true); 
		bindModule();
	}
	
	public native void bindModule();
	
	/**
	 * Audio device deinitializer
	 * Deinitializes the audio device for use.
	 */
	public void deinitAudio() 
	{
		if(audioTrack != null)
		{
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}
	
	/**
	 * Audio device initializer
	 * Initializes an audio device for use with the native audio library.
	 * Returns the buffer size in use.
	 */
	public int initAudio(int sample_frequency, int num_channels,
			int bytes_per_sample, int num_buffer_samples)
	{
		// The track is built only once. Later calls ignore their parameters and return the size
		// chosen first.
		if(audioTrack == null)
		{
			final int channelConfig = (num_channels == 1) ? 
					AudioFormat.CHANNEL_CONFIGURATION_MONO 
					: AudioFormat.CHANNEL_CONFIGURATION_STEREO;
	
			final int encoding = (bytes_per_sample == 1) ? 
					AudioFormat.ENCODING_PCM_8BIT
					: AudioFormat.ENCODING_PCM_16BIT;
	        
			// The size is raised to the platform minimum when that is larger; a request of 1024
			// with a minimum of 4096 gives 4096. A negative error result from getMinBufferSize
			// never exceeds the request, so the request is kept.
			bufferSize = num_buffer_samples;
			int minSize = AudioTrack.getMinBufferSize(
					sample_frequency, channelConfig, encoding);
	
			if (minSize > bufferSize) {
				bufferSize = minSize;
			}
	
			// Create a new AudioTrack object using the given parameters
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
					sample_frequency, channelConfig, encoding, bufferSize,
					AudioTrack.MODE_STREAM);
		}
		return bufferSize;
	}
	
	/**
	 * Audio music loader
	 * Allows Music files to be loaded from the assets for playback.
	 */
	public synchronized void loadMusic(String file, float volume, boolean looping)
	{
		// Any current player is stopped and released before it is replaced.
		if(musicPlayer != null) stopMusic();
		
		musicPlayer = new MediaPlayer();
		try { 
			// openFd works only for assets stored uncompressed in the package. On an IOException
			// the new player is released, so there is no music until the next load.
			AssetFileDescriptor fileDescriptor = activity.getAssets().openFd(file);
			musicPlayer.setDataSource(
					fileDescriptor.getFileDescriptor(), 
					fileDescriptor.getStartOffset(), 
					fileDescriptor.getLength());
			fileDescriptor.close();
			musicPlayer.prepare();
			musicPlayer.setLooping(looping);
			musicPlayer.setVolume(volume, volume);
			
		} catch (IOException e) {
			e.printStackTrace();
			musicPlayer.release();
			musicPlayer = null;
		} 
	}
		
	public void pauseAudio() 
	{
        // The thread's priority is lowered while audio is paused and restored on resume or start.
        setPriority(Thread.MIN_PRIORITY); 
        
        if(audioTrack != null) {
        	audioTrack.pause();
        }
	}
	
	public synchronized void pauseMusic()
	{		
		if(musicPlayer != null) {
			musicPlayer.pause();
		}
	}

	public synchronized void playMusic()
	{	
		if(musicPlayer != null) {
			musicPlayer.start();
		}
	}

	public void resumeAudio() 
	{
        setPriority(Thread.MAX_PRIORITY);
        
        if(audioTrack != null) {
        	audioTrack.play(); 
        }
	}
	
	/**
	 * Audio starter
	 * Starts audio playback.
	 */
	public void startAudio() 
	{
        setPriority(Thread.MAX_PRIORITY);
        
        if(audioTrack != null) {
        	audioTrack.play();  
        }
	}
	
	public synchronized void stopMusic()
	{	
		if(musicPlayer != null) 
		{
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}
	
	public synchronized int writeBuffer(short[] buffer)
	{
		if(audioTrack != null) 
		{
			pendingBuffer = buffer;
			// The write runs on its own thread, but join makes the call block until it finishes.
			// Together with synchronized, this allows only one pending buffer at a time.
			Thread writeThread = new Thread(new AudioBufferWriter(this));
			writeThread.start();
			// Blocking wait for write to finish before next loop
			// commences.
			try {
				writeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Always returns 0, whether or not anything was written.
		return 0;
	}
}
