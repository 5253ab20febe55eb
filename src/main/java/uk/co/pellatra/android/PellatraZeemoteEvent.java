/*
 * An immutable record of one controller change, whose kind is given by one of the three type
 * constants.
 */
package uk.co.pellatra.android;

/**
 * One change on a Zeemote controller, as the native library receives it: a button
 * pressed or released, or the joystick moved to a new position.
 * 
 * @nonpublic
 */
public class PellatraZeemoteEvent {
	
	public static final int BUTTON_DOWN = 0;
	public static final int BUTTON_UP = 1;
	public static final int JOYSTICK = 2;
	
	public final int type;
	/** The button that changed; -1 for a joystick move. */
	public final int button;
	/**
	 * Meaningful for JOYSTICK events; the class does not check the position against the type.
	 */
	public final int x;
	public final int y;
	
	public PellatraZeemoteEvent(int type, int button, int x, int y) {
		
		this.type = type;
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
