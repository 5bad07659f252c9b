/*
 * Holds an LCDUI Image, its width and height cut to short, and a state that is -1 until an image
 * is set and 0 after. One constructor wraps a ready image. Another keeps a copy of the given bytes
 * and builds the image from the original array with MathUtil.createImage, keyed by the class key
 * XORed with the caller's long and a fixed constant. The no-argument constructor leaves the image
 * unset.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Bundle
{
    public Bundle(final Image image, final long byLong) {
        this.state = -1;
        this.image = image;
        this.state = 0;
        this.width = (short)image.getWidth();
        this.height = (short)image.getHeight();
    }
    
    public Bundle(final byte[] array, final long byLong) {
        this.state = -1;
        final byte[] copy;
        if (array == null) {
            copy = null;
        }
        else {
            copy = new byte[array.length];
            System.arraycopy(array, 0, copy, 0, array.length);
        }
        this.data = copy;
        this.image = MathUtil.createImage(array, Bundle.key ^ (byLong ^ 0x57c24f48ee99L));
        this.state = 0;
        this.width = (short)this.image.getWidth();
        this.height = (short)this.image.getHeight();
    }
    
    public Bundle() {
        this.state = -1;
    }
    
    public Image image;
    public short width;
    public short height;
    public int state;
    private byte[] data;
    
    private static final long key = KeyDeriver.create(-3537319836357051380L, -7473175906531005848L, null).compute(145392185938881L);

	private static GameException checkError(final GameException ex) {
        return ex;
    }
}
