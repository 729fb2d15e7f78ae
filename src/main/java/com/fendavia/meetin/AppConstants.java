/*
 * Declares an empty final class with no members, so it cannot be subclassed.
 */
package com.fendavia.meetin;

public final class AppConstants {
}
