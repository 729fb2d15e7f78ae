/*
 * Declares a class with no fields or methods.
 */
package com.fendavia.meetin.register;

class EmptyPlaceholder {
}
