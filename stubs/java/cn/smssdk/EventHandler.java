// Stand-in for the SMSSDK (not served by any registry): the callback the app registers with SMSSDK.
package cn.smssdk;

public class EventHandler {

    /**
     * Called for every SMS event; event and result use the values SMSSDK documents for them.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
