package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * Stand-in for the cocos2d-x engine's game view (no renderer: the engine is not rebuilt here).
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	private static final String TAG = "Cocos2dxGLSurfaceView";

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTextField(EditText textField)
	{
		// The field is not kept and no typing reaches the game, unlike cocos2d-x.
		Log.i(TAG, "Text field set.");
	}
}
