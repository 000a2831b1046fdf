/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selsatec.evafrontend.ui.main;

class EmptyHolder {}
