/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selsatec.evafrontend.util;

class EmptyHolder {

}
