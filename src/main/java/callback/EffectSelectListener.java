/*
 * Callback that receives the list position of a chosen frame.
 */
package callback;

public interface EffectSelectListener {
    void onFrameSelected(int position);
}
