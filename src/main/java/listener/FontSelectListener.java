/*
 * Callback receiving the list position of a chosen font.
 */
package listener;

public interface FontSelectListener {
    void onFontSelected(int position);
}
