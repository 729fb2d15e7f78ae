/*
 * An empty package-private class with no members.
 */
package app.base;

class Placeholder {
}
