// Stand-in for TedPermission 2.x's PermissionListener (library not served by Maven Central).
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
