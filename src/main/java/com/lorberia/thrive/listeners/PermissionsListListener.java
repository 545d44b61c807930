/*
 * Callback contract with a single method, invoked with the selected PermissionData.
 */
package com.lorberia.thrive.listeners;

import com.lorberia.thrive.models.PermissionData;

public interface PermissionsListListener {

    void onPermissionSelected(PermissionData permission);
}
