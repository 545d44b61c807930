/*
 * Declares an empty ViewState type with an empty nested Builder class.
 */
package com.brivania.sherlock.crashes.util;

public class ViewState {

    public static class Builder {}

}
