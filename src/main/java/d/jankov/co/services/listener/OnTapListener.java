/*
 * Callback contract with two handlers, each given an integer position.
 */
package d.jankov.co.services.listener;

public interface OnTapListener {
    public void onTapView(int pos);
    public void onTapName(int pos);
}
