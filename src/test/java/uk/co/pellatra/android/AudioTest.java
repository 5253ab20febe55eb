/*
 * Checks PellatraAudioModule against Robolectric's audio classes: a streamed 16-bit PCM track
 * through init, play, pause, resume, release and write, and looping music from the assets through
 * MediaPlayer. Each test starts a fresh activity with Host.start and takes the module from the
 * activity's private audioModule field. The test also reads the static audioTrack and the private
 * musicPlayer itself, so its checks see the same objects the module works on.
 */
package uk.co.pellatra.android;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private PellatraAudioModule audio;

    @Before
    public void start() throws Exception {
        // Host.field only finds fields declared on the object's own class, so audioModule must be
        // declared on PellatraActivity itself.
        audio = (PellatraAudioModule) Host.field(Host.start(null).get(), "audioModule");
    }

    @Test
    public void theStreamIsA16BitTrackThatPlaysPausesAndIsReleased() {
        int size = audio.initAudio(44100, 2, 2, 1024);
        AudioTrack track = PellatraAudioModule.audioTrack;
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, track.getAudioFormat());
        assertEquals(2, track.getChannelCount());
        // Whatever the last argument asks for, the returned size is at least Android's minimum
        // buffer for 44100 Hz stereo 16-bit.
        assertTrue(size >= AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        // A second init with quite different arguments returns the first size and keeps the same
        // track, so once a track exists, later inits leave it in place.
        assertEquals(size, audio.initAudio(8000, 1, 1, 10));
        assertSame(track, PellatraAudioModule.audioTrack);

        audio.startAudio();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        audio.pauseAudio();
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
        audio.resumeAudio();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        // Release both clears the static field and leaves the old track uninitialised, so only a
        // later init can play again.
        audio.deinitAudio();
        assertNull(PellatraAudioModule.audioTrack);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());

        // A track that records what it is given shows the samples reaching its write.
        short[] written = new short[4];
        // writeBuffer reaches the track through the static field, so assigning an anonymous
        // subclass here is enough to capture the samples without an audio device.
        PellatraAudioModule.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM) {
            @Override
            public int write(short[] data, int offset, int length) {
                // written holds four samples, so this copy only fits because exactly four are sent
                // below.
                System.arraycopy(data, offset, written, 0, length);
                return length;
            }
        };
        audio.writeBuffer(new short[] {1, -2, 3, -4});
        assertArrayEquals(new short[] {1, -2, 3, -4}, written);
    }

    @Test
    public void musicFromTheAssetsPlaysPausesAndStops() throws Exception {
        // The host's part: MediaPlayer under Robolectric prepares only media it was told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Volume 0.25 and looping on. The shadow reports the left volume, which must equal the
        // value given.
        audio.loadMusic("music.wav", 0.25f, true);
        audio.playMusic();
        MediaPlayer player = (MediaPlayer) Host.field(audio, "musicPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.25f, shadowOf(player).getLeftVolume(), 0);
        audio.pauseMusic();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        audio.stopMusic();
        // END is the shadow's state for a released player, so stopping also releases it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // An asset that cannot be opened leaves musicPlayer null, and the playMusic after it
        // passes only if it returns without throwing.
        audio.loadMusic("missing.ogg", 1, false);
        assertNull(Host.field(audio, "musicPlayer"));
        audio.playMusic();
    }
}
