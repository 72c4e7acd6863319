// Stand-in for PermissionsDispatcher 3.x PermissionRequest: a pending request that a rationale may proceed with or cancel.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
