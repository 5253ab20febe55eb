/*
 * A GLSurfaceView that renders itself: GLSurfaceView calls the renderer callbacks on its own GL
 * thread, and each callback is passed straight to a native method, so the native drawing always
 * runs with the GL context current.
 */
package uk.co.pellatra.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface that the activity shows. It is its own renderer, and each of the
 * renderer's callbacks is handed to the native library, which does all the drawing.
 * 
 * @nonpublic
 */
public class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	public GameSurfaceView(PellatraActivity context) {
		
		super(context);
		// GLSurfaceView's onPause and onResume need a renderer to have been set.
		setRenderer(this);
	}
	
	public native void nativeDrawFrame();
	public native void nativeSurfaceChanged(int width, int height);
	public native void nativeSurfaceCreated();

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeDrawFrame();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Called after the surface is created and again on every size change, such as a rotation.
		nativeSurfaceChanged(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeSurfaceCreated();
	}
}
