package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for Nokia's UI API, which no registry serves: drawing with a flip or a rotation.
 * Rotations turn counter-clockwise. DirectUtils.getDirectGraphics hands the work on to MIDP 2.0.
 */
public interface DirectGraphics {

	int FLIP_HORIZONTAL = 0x2000;

	int ROTATE_90 = 90;

	int ROTATE_270 = 270;

	/**
	 * Only drawImage is declared; Nokia's interface declares more.
	 */
	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
