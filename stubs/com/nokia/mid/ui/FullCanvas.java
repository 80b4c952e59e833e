package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's UI API, which no registry serves: a Canvas that uses the whole screen
 * (MIDP 2.0 full-screen mode), so that the soft keys reach keyPressed as -6 and -7.
 */
public abstract class FullCanvas extends Canvas {

	/**
	 * Unlike Nokia's FullCanvas, addCommand here does not throw.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
