/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.fendavia.meetin.ui.tab;

class TabPagerMarker {
}
