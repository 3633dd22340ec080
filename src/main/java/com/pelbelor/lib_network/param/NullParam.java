/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.pelbelor.lib_network.param;

public class NullParam {
}
