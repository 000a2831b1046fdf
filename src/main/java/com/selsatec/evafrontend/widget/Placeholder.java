/*
 * Empty package-private class with no fields or methods.
 */
package com.selsatec.evafrontend.widget;

class Placeholder {
}
