/*
 * Class with an empty companion object; it holds no state or behavior.
 */
package com.lorberia.thrive.common.permission

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PermissionsDataConfigurer {
    companion object {
    }
}
