package com.selsatec.evafrontend.widget;

/**
 * The list animator without the cross-fade of changed rows, so a refreshed row does not blink.
 */
public class NoAlphaItemAnimator extends CustomItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
