// Shared nine-slice frame of GameScreen2's racer panel: a vertical strip of 8 frames (corners, edges, sides).
package unnamed;

import javax.microedition.lcdui.Image;

public final class Skins {
    public static SpriteSheet2 panelFrame;

    // the frame image (resource name: the field's token), 12 x 12 frames like the race's info box frame
    static {
        try {
            panelFrame = new SpriteSheet2(Image.createImage(Strings.imagePath(0L) + "panelFrame"),
                    12 * GameScene2.unitScale, 12 * GameScene2.unitScale, 0L);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
