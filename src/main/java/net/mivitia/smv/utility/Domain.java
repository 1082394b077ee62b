package net.mivitia.smv.utility;

/**
 * How the domain's logo is laid over a playing stream: whether it shows, its size, padding and
 * corner (1 top left, 2 top right, 3 bottom left, 4 bottom right), and whether it fades out,
 * after how many milliseconds, from what alpha.
 */
public class Domain {

    private final boolean addOnIconOnStream = true;
    private final int fadeIconWidth = 160;
    private final int fadeIconHeight = 90;
    private final int fadeIconPaddingLeftOrRight = 48;
    private final int fadeIconPaddingTopOrBottom = 48;
    private final int fadeIconLocation = 2;
    private final float fadeIconAlpha = 0.6f;
    private final boolean fadeIconOnScreen = true;
    private final long iconOnStreamTime = 10000;

    public boolean isAddOnIconOnStream() {
        return addOnIconOnStream;
    }

    public int getFadeIconWidth() {
        return fadeIconWidth;
    }

    public int getFadeIconHeight() {
        return fadeIconHeight;
    }

    public int getFadeIconPaddingLeftOrRight() {
        return fadeIconPaddingLeftOrRight;
    }

    public int getFadeIconPaddingTopOrBottom() {
        return fadeIconPaddingTopOrBottom;
    }

    public int getFadeIconLocation() {
        return fadeIconLocation;
    }

    public float getFadeIconAlpha() {
        return fadeIconAlpha;
    }

    public boolean isFadeIconOnScreen() {
        return fadeIconOnScreen;
    }

    public long getIconOnStreamTime() {
        return iconOnStreamTime;
    }
}
