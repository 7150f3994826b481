/*
 * Declares an empty public class with no members.
 */
package com.report;

public class Test{
}
