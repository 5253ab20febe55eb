package uk.co.pellatra.android;

import android.util.Log;

/**
 * Stand-in for the Zeemote controller, a Bluetooth game pad that these machines lack. A run
 * presses its buttons and moves its joystick through press and move; while connected and not
 * paused, each change reaches the engine as a PellatraZeemoteEvent.
 */
public class ZeemoteController {

    private static ZeemoteController instance = null;
    private boolean connected;
    private boolean paused;

    public static ZeemoteController getInstance() {
        if (instance == null) {
            instance = new ZeemoteController();
        }
        return instance;
    }

    public void connect() {
        connected = true;
        Log.i("Zeemote", "Connected");
    }

    public void disconnect() {
        connected = false;
        Log.i("Zeemote", "Disconnected");
    }

    /** Drops the connection while the activity is paused. */
    public void pause() {
        paused = true;
    }

    /** Restores the connection, if there was one, when the activity resumes. */
    public void resume() {
        paused = false;
    }

    /** The stand-in's own: a button pressed (down) or released. */
    public boolean press(int button, boolean down) {
        return send(new PellatraZeemoteEvent(down ? PellatraZeemoteEvent.BUTTON_DOWN
                : PellatraZeemoteEvent.BUTTON_UP, button, 0, 0));
    }

    /** The stand-in's own: the joystick moved to (x, y). */
    public boolean move(int x, int y) {
        return send(new PellatraZeemoteEvent(PellatraZeemoteEvent.JOYSTICK, -1, x, y));
    }

    private boolean send(PellatraZeemoteEvent event) {
        return connected && !paused
                && PellatraInputModule.getInstance().zeemoteControllerEvent(event);
    }
}
