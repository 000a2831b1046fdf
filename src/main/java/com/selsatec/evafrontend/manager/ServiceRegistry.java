package com.selsatec.evafrontend.manager;

import com.selsatec.evafrontend.service.ResultCallback;

/**
 * Static slots holding one ResultCallback per name. Each setter overwrites its slot, and each
 * getter returns null until that slot's setter has run. Slots live for the whole process, so a
 * stored callback stays reachable until it is replaced, for example by passing null.
 */
public class ServiceRegistry {
    private static ResultCallback alpha ;
    private static ResultCallback beta ;
    private static ResultCallback gamma ;
    private static ResultCallback delta ;
    private static ResultCallback epsilon ;
    private static ResultCallback zeta ;
    private static ResultCallback eta ;
    private static ResultCallback theta ;
    private static ResultCallback iota ;
    private static ResultCallback kappa ;
    private static ResultCallback lambda ;
    private static ResultCallback mu ;
    private static ResultCallback nu ;
    private static ResultCallback xi ;
    private static ResultCallback omicron ;
    private static ResultCallback pi ;
    private static ResultCallback rho ;
    private static ResultCallback sigma ;
    private static ResultCallback tau ;
    private static ResultCallback upsilon ;
    private static ResultCallback phi ;
    private static ResultCallback chi ;



    /**
     * Assignments are unsynchronized, so a set on one thread and a get on another have no ordering
     * guarantee.
     */
    public static void setAlpha(ResultCallback c) {
        alpha = c ;
    }

    /**
     * The setter for beta is named setBetaHub. It writes the same slot that getBeta reads.
     */
    public static void setBetaHub(ResultCallback c) {
        beta = c ;
    }

    public static void setGamma(ResultCallback c) {
        gamma = c ;
    }

    public static void setDelta(ResultCallback c) {
        delta = c ;
    }

    public static void setEta(ResultCallback c) {
        eta = c ;
    }

    public static void setZeta(ResultCallback c) {
        zeta = c ;
    }

    public static void setTheta(ResultCallback c) {
        theta = c ;
    }

    public static void setKappa(ResultCallback c) {
        kappa = c ;
    }

    public static void setLambda(ResultCallback c) {
        lambda = c ;
    }

    public static void setMu(ResultCallback c) {
        mu = c ;
    }

    public static void setNu(ResultCallback c) {
        nu = c ;
    }

    public static void setXi(ResultCallback c) {
        xi = c ;
    }

    public static void setSigma(ResultCallback c) {
        sigma = c ;
    }

    public static void setTau(ResultCallback c) {
        tau = c ;
    }

    public static void setUpsilon(ResultCallback c) {
        upsilon = c ;
    }

    public static void setPhi(ResultCallback c) {
        phi = c ;
    }

    public static void setChi(ResultCallback c) {
        chi = c ;
    }

    public static void setRho(ResultCallback c) {
        rho = c ;
    }

    public static void setPi(ResultCallback c) {
        pi = c ;
    }

    public static void setOmicron(ResultCallback c) {
        omicron = c ;
    }


    /**
     * Nothing here assigns a default, so callers must null-check every getter's result before
     * invoking it.
     */
    public static ResultCallback getAlpha() {
        return alpha ;
    }

    public static ResultCallback getBeta() {
        return beta ;
    }

    public static ResultCallback getGamma() {
        return gamma ;
    }

    public static ResultCallback getDelta() {
        return delta ;
    }

    public static ResultCallback getEpsilon() {
        return epsilon ;
    }

    public static ResultCallback getEta() {
        return eta ;
    }

    public static ResultCallback getZeta() {
        return zeta ;
    }

    public static ResultCallback getTheta() {
        return theta ;
    }

    public static ResultCallback getIota() {
        return iota ;
    }

    public static ResultCallback getKappa() {
        return kappa ;
    }

    public static ResultCallback getLambda() {
        return lambda ;
    }

    public static ResultCallback getMu() {
        return mu ;
    }

    public static ResultCallback getNu() {
        return nu ;
    }

    public static ResultCallback getXi() {
        return xi ;
    }

    public static ResultCallback getSigma() {
        return sigma ;
    }

    public static ResultCallback getTau() {
        return tau ;
    }

    public static ResultCallback getUpsilon() {
        return upsilon ;
    }

    public static ResultCallback getPhi() {
        return phi ;
    }

    public static ResultCallback getChi() {
        return chi ;
    }

    public static ResultCallback getRho() {
        return rho ;
    }

    public static ResultCallback getPi() {
        return pi ;
    }

    public static ResultCallback getOmicron() {
        return omicron ;
    }
}
