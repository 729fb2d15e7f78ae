/*
 * Declares an empty package-private class with no members.
 */
package com.fendavia.meetin.profile;

class UnusedPlaceholder
{
}
