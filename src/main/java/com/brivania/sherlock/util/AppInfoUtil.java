/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivania.sherlock.util;

public class AppInfoUtil {

}
