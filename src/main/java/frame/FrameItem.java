package frame;

/**
 * One frame of an editor's frame list, by its drawable id.
 */
public class FrameItem {
    public int imageResId;

    public FrameItem(int imageResId) {
        this.imageResId = imageResId;
    }
}
