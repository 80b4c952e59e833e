package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for Nokia's UI API, which no registry serves. Mutable MIDP images are opaque, so
 * createImage keeps the colour of argb but not its alpha.
 */
public class DirectUtils {

	public static Image createImage(int width, int height, int argb) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(argb & 0xFFFFFF);
		g.fillRect(0, 0, width, height);
		return image;
	}

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			// A flip added to a rotation draws untransformed here; Nokia's API applies both.
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				// Sprite's rotations turn clockwise, so a counter-clockwise 90 is its 270.
				int transform = manipulation == FLIP_HORIZONTAL ? Sprite.TRANS_MIRROR
						: manipulation == ROTATE_90 ? Sprite.TRANS_ROT270
						: manipulation == ROTATE_270 ? Sprite.TRANS_ROT90 : Sprite.TRANS_NONE;
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}
}
