// Images several sprites share: the marker drawn under the selected farm object.
package unnamed;

import javax.microedition.lcdui.Image;

public final class SharedImages {
    public static Image selectionImage;

    private SharedImages() {
    }
}
