/*
 * Callback reporting whether a metrics send succeeded, or why it failed.
 */
package dk.lannerex.android.push.listeners;

public interface OnMetricsSendListener {
  void onMetricsSent();
  void onMetricsSendFailed(String message);
}
