/*
 * An empty class; only its type is declared here.
 */
package io.realm.kotlin.internal.interop;

public class SWIGTYPE_p_f_p_shared_realm_p_void__void {
}
