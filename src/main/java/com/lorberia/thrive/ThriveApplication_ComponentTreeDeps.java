/*
 * An empty marker class that carries only the ComponentTreeDeps annotation.
 */
package com.lorberia.thrive;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

@ComponentTreeDeps
public final class ThriveApplication_ComponentTreeDeps {
}
