/*
 * Declares an empty public class, with unused-code warnings suppressed.
 */
package com.obvilor.multi;

@SuppressWarnings("unused")
public class CCSessionInterface {

}
