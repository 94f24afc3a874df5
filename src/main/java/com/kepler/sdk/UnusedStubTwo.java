/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.kepler.sdk;

public class UnusedStubTwo {
}
