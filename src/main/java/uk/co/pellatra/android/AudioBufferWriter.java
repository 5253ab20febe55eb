/*
 * A Runnable that writes the audio module's whole pending buffer to its static AudioTrack, reading
 * the buffer when it runs.
 */
package uk.co.pellatra.android;

/**
 * Writes the audio module's pending buffer to its AudioTrack.
 * 
 * @nonpublic
 */
class AudioBufferWriter implements Runnable {
	
	/**
	 * The module's track and pending buffer are static, so the module is not kept.
	 */
	AudioBufferWriter(PellatraAudioModule module) {}
	
	public void run() {
		
		// The static field is read once, so the array that is written and the length that is used
		// always match.
		final short[] buffer = PellatraAudioModule.pendingBuffer;
		PellatraAudioModule.audioTrack.write(buffer, 0, buffer.length);
	}
}
