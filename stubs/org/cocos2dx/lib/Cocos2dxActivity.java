// Stand-in for the Cocos2d-x engine's activity (not available here): it only shows the view that
// onCreateView() makes. The engine's renderer and game runtime are not part of it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view becomes the whole content with no renderer set, unlike Cocos2d-x, which gives
		// it a renderer and a layout first.
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
