/*
 * Callback contract with one handler that receives an integer position.
 */
package d.jankov.co.services.listener;

public interface OnTapListenerButton {
    public void onTapButton(int pos);
}
