// Generated code, written here as Navigation Safe Args would generate it for FragmentResetPassword's one
// action, emailPasswordAction (back to email and password sign-in), which the fragment's SignInClickListener names.
package com.lorberia.thrive.screens.signin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorberia.thrive.R

public class FragmentResetPasswordDirections private constructor() {
  public companion object {
    public fun emailPasswordAction(): NavDirections = ActionOnlyNavDirections(R.id.emailPasswordAction)
  }
}
