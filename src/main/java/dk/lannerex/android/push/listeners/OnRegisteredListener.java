/*
 * Callbacks for registration and unregistration outcomes; only unregister success carries no
 * message.
 */
package dk.lannerex.android.push.listeners;

public interface OnRegisteredListener {
  void onRegisterSuccess(String message);
  void onRegisterFailure(String message);
  void onUnregisterSuccess();
  void onUnregisterFailure(String message);
}
