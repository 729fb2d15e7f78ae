/*
 * Callback that receives a digit code taken from an incoming SMS.
 */
package app.util2;

public interface CodeListener {
    void onCodeReceived(String code);
}
