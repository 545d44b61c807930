// Stand-in for App Check's AppCheckProviderFactory: nothing is attested here.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
