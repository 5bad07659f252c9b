/*
 * Turns an image into a row-by-row string of 0 and 1 characters, one per pixel. The constructor
 * only stores the image. encode reads the ARGB pixels, marks a pixel 1 when it is exactly -1
 * (opaque white) or 0 (transparent black), keeps the matrix in bits, and returns the string, which
 * it also stores in encoded.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PixelGrid {
	private Image image;
	private int width;
	private int height;
	/**
	 * Indexed [row][column], 1 for a marked pixel.
	 */
	private int[][] bits;
	private String encoded;
	private static final long keyMask = KeyDeriver.create(-1224021387039666684L, -1715063464294376860L, null).compute(216093647003338L);

	public PixelGrid(final Image image, final long n) {
		final long key = n ^ PixelGrid.keyMask;
		this.image = image;
	}

	public final String encode(final long n) {
		final long key = n ^ PixelGrid.keyMask;
		final PixelGrid pixelGrid = this;
		width = pixelGrid.image.getWidth();
		final String lastError = GameScreen.getLastError();
		pixelGrid.height = pixelGrid.image.getHeight();
		// getRGB fills the pixels row by row, so pixel (row i, column j) sits at i * width + j.
		final int[] array = new int[pixelGrid.width * pixelGrid.height];
		pixelGrid.image.getRGB(array, 0, pixelGrid.width, 0, 0, pixelGrid.width, pixelGrid.height);
		pixelGrid.bits = new int[pixelGrid.height][pixelGrid.width];
		// without a pending error each loop body runs once before its bound is checked
		int i = 0;
		boolean skipRowCheck = lastError == null;
		while (skipRowCheck || i < pixelGrid.height) {
			int j = 0;
			boolean skipColumnCheck = lastError == null;
			while (skipColumnCheck || j < pixelGrid.width) {
				final int n2 = array[i * pixelGrid.width + j];
				boolean b3 = false;
				if (n2 == -1) {
					b3 = true;
				}
				else if (n2 == 0) {
					b3 = true;
				}
				pixelGrid.bits[i][j] = b3 ? 1 : 0;
				++j;
				skipColumnCheck = false;
			}
			++i;
			skipRowCheck = false;
		}
		String s = "";
		int n3 = 0;
		skipRowCheck = lastError == null;
		while (skipRowCheck || n3 < pixelGrid.height) {
			int n4 = 0;
			boolean skipColumnCheck = lastError == null;
			while (skipColumnCheck || n4 < pixelGrid.width) {
				// The result is width * height characters long; a 16x16 image gives 256.
				s = new StringBuffer(String.valueOf(s)).append(pixelGrid.bits[n3][n4]).toString();
				++n4;
				skipColumnCheck = false;
			}
			++n3;
			skipRowCheck = false;
		}
		pixelGrid.encoded = s;
		return encoded;
	}
}
