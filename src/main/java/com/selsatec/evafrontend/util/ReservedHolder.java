/*
 * Declares an empty package-private class with no members.
 */
package com.selsatec.evafrontend.util;

class ReservedHolder {
}
