/*
 * Protects FormFragment's gallery pick and camera capture behind their runtime permissions. Each
 * permission-check call runs the action at once if the permission is already granted. Otherwise it
 * passes a request object to the fragment's rationale handler when Android says to show a
 * rationale, or it asks for the permission directly. The fragment forwards
 * onRequestPermissionsResult here, and the request code picks which action to run once the grant
 * is confirmed.
 */
package dk.lannerex.siesta.fragments;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FormFragmentPermissionsDispatcher {
  /**
   * Permission request codes, matched again in onRequestPermissionsResult.
   */
  private static final int REQUEST_STARTIMAGEPICK = 1;

  private static final int REQUEST_STARTCAMERACAPTURE = 0;

  private static final String[] PERMISSION_STARTIMAGEPICK = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

  private static final String[] PERMISSION_STARTCAMERACAPTURE = new String[] {Manifest.permission.CAMERA};

  private FormFragmentPermissionsDispatcher() {
  }

  static void startImagePickWithPermissionCheck(FormFragment target) {
    // Checks the permission against the fragment's activity, so the fragment must be attached.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTIMAGEPICK)) {
      target.startImagePick();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTIMAGEPICK)) {
        target.showRationaleForExternalStorage(new FormFragmentStartImagePickPermissionRequest(target));
      } else {
        // Uses the fragment's requestPermissions, so the result comes back to
        // FormFragment.onRequestPermissionsResult.
        target.requestPermissions(PERMISSION_STARTIMAGEPICK, REQUEST_STARTIMAGEPICK);
      }
    }
  }

  static void startCameraCaptureWithPermissionCheck(FormFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERACAPTURE)) {
      target.startCameraCapture();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERACAPTURE)) {
        target.showRationaleForCamera(new FormFragmentStartCameraCapturePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTCAMERACAPTURE, REQUEST_STARTCAMERACAPTURE);
      }
    }
  }

  static void onRequestPermissionsResult(FormFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTIMAGEPICK:
      // Runs the action only when verifyPermissions accepts every grant result; otherwise nothing
      // happens.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startImagePick();
      }
      break;
      case REQUEST_STARTCAMERACAPTURE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCameraCapture();
      }
      break;
      // Any other request code is ignored.
      default:
      break;
    }
  }

  private static final class FormFragmentStartImagePickPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment alive; proceed does
     * nothing once the fragment has been collected.
     */
    private final WeakReference<FormFragment> weakTarget;

    private FormFragmentStartImagePickPermissionRequest(FormFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      FormFragment target = weakTarget.get();
      if (target == null) return;
      // Skips the rationale check and asks the system directly.
      target.requestPermissions(PERMISSION_STARTIMAGEPICK, REQUEST_STARTIMAGEPICK);
    }

    @Override
    public void cancel() {
    }
  }

  private static final class FormFragmentStartCameraCapturePermissionRequest implements PermissionRequest {
    private final WeakReference<FormFragment> weakTarget;

    private FormFragmentStartCameraCapturePermissionRequest(FormFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      FormFragment target = weakTarget.get();
      if (target == null) return;
      // Skips the rationale check and asks the system for the camera permission directly.
      target.requestPermissions(PERMISSION_STARTCAMERACAPTURE, REQUEST_STARTCAMERACAPTURE);
    }

    @Override
    public void cancel() {
    }
  }
}
