package com.selsatec.evafrontend.session;

/**
 * Declares no members, so it only serves as a tag on implementing types.
 */
public interface SettingsMarker {
}
