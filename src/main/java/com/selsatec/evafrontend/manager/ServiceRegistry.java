/*
 * Static mailbox of result listeners: a screen registers itself through a setter, and another
 * component later fetches it through a getter and calls it. Each slot is a plain static field, so
 * a registration lasts until the next write to that field. A getter returns null if nothing has
 * been set. Several methods with different names reach the same field, as noted on the members
 * below, so a sender and a receiver must agree on the field, not on the method name.
 */
package com.selsatec.evafrontend.manager;

import com.selsatec.evafrontend.service.ActionCallback;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.ServiceResultCallback;

/**
 * Every member is static, so there is no instance to create, and all callers in the process share
 * one set of slots.
 */
public class ServiceRegistry {
    /**
     * Each slot holds only the most recent registration: two screens calling the same setter
     * overwrite each other, and passing null clears the slot.
     */
    private static ResultCallback gatewayChangeCallback ;
    private static ResultCallback beta ;
    private static ResultCallback moduleChangeCallback ;
    private static ResultCallback delta ;
    private static ResultCallback epsilon ;
    private static ResultCallback zeta ;
    private static ResultCallback commandDialogCallback ;
    private static ResultCallback stationChangeCallback ;
    private static ResultCallback iota ;
    private static ResultCallback kappa ;
    private static ResultCallback lambda ;
    private static ResultCallback profileChangeCallback ;
    private static ResultCallback downloadProgressCallback ;
    private static ResultCallback xi ;
    private static ResultCallback moduleReloadCallback ;
    private static ResultCallback mainCallback ;
    private static ResultCallback rho ;
    private static ResultCallback moduleCallback ;
    private static ResultCallback operationsOrderCallback ;
    private static ResultCallback upsilon ;
    private static ResultCallback phi ;
    private static ResultCallback startupCallback ;

    // Named slots. A sender's getter and its receiver's setter share one field.
    private static ResultCallback resultCallback ;
    private static ActionCallback actionCallback ;
    private static ResultCallback networkCallback ;
    private static ResultCallback infoCallback ;
    private static ResultCallback deviceParamCallback ;
    private static ResultCallback configItemCallback ;
    private static ResultCallback projectCallback ;
    private static ResultCallback dataCallback ;
    private static ResultCallback longTextCallback ;
    private static ResultCallback moduleListCallback ;
    private static ResultCallback stationCallback ;
    private static ResultCallback consoleCallback ;
    /**
     * The only slot typed as ServiceResultCallback rather than ResultCallback.
     */
    private static ServiceResultCallback serviceCallback ;



    /**
     * The last call wins among writers of the same field, and nothing here removes a listener, so
     * it stays reachable until a caller sets the field again, null included.
     */
    public static void setGatewayChangeCallback(ResultCallback c) {
        gatewayChangeCallback = c ;
    }

    /**
     * setBetaHub writes the field that getBeta reads.
     */
    public static void setBetaHub(ResultCallback c) {
        beta = c ;
    }

    public static void setModuleChangeCallback(ResultCallback c) {
        moduleChangeCallback = c ;
    }

    public static void setDelta(ResultCallback c) {
        delta = c ;
    }

    public static void setCommandDialogCallback(ResultCallback c) {
        commandDialogCallback = c ;
    }

    public static void setZeta(ResultCallback c) {
        zeta = c ;
    }

    public static void setStationChangeCallback(ResultCallback c) {
        stationChangeCallback = c ;
    }

    public static void setKappa(ResultCallback c) {
        kappa = c ;
    }

    public static void setLambda(ResultCallback c) {
        lambda = c ;
    }

    public static void setProfileChangeCallback(ResultCallback c) {
        profileChangeCallback = c ;
    }

    public static void setDownloadProgressCallback(ResultCallback c) {
        downloadProgressCallback = c ;
    }

    public static void setXi(ResultCallback c) {
        xi = c ;
    }

    public static void setModuleCallback(ResultCallback c) {
        moduleCallback = c ;
    }

    public static void setOperationsOrderCallback(ResultCallback c) {
        operationsOrderCallback = c ;
    }

    public static void setUpsilon(ResultCallback c) {
        upsilon = c ;
    }

    public static void setPhi(ResultCallback c) {
        phi = c ;
    }

    public static void setStartupCallback(ResultCallback c) {
        startupCallback = c ;
    }

    public static void setRho(ResultCallback c) {
        rho = c ;
    }

    /**
     * setPi writes mainCallback, the same field setMainCallback fills and getMainCallback returns.
     */
    public static void setPi(ResultCallback c) {
        mainCallback = c ;
    }

    public static void setModuleReloadCallback(ResultCallback c) {
        moduleReloadCallback = c ;
    }


    /**
     * Getters return the field's value at call time, so a caller that keeps the result goes on
     * invoking that listener even after the slot is replaced.
     */
    public static ResultCallback getGatewayChangeCallback() {
        return gatewayChangeCallback ;
    }

    public static ResultCallback getBeta() {
        return beta ;
    }

    public static ResultCallback getModuleChangeCallback() {
        return moduleChangeCallback ;
    }

    public static ResultCallback getDelta() {
        return delta ;
    }

    public static ResultCallback getEpsilon() {
        return epsilon ;
    }

    public static ResultCallback getCommandDialogCallback() {
        return commandDialogCallback ;
    }

    public static ResultCallback getZeta() {
        return zeta ;
    }

    public static ResultCallback getStationChangeCallback() {
        return stationChangeCallback ;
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

    public static ResultCallback getProfileChangeCallback() {
        return profileChangeCallback ;
    }

    public static ResultCallback getDownloadProgressCallback() {
        return downloadProgressCallback ;
    }

    public static ResultCallback getXi() {
        return xi ;
    }

    /**
     * getSigma and getModuleCallback both return moduleCallback, the field that setModuleCallback
     * writes.
     */
    public static ResultCallback getSigma() {
        return moduleCallback ;
    }

    public static ResultCallback getOperationsOrderCallback() {
        return operationsOrderCallback ;
    }

    public static ResultCallback getUpsilon() {
        return upsilon ;
    }

    public static ResultCallback getPhi() {
        return phi ;
    }

    public static ResultCallback getStartupCallback() {
        return startupCallback ;
    }

    public static ResultCallback getRho() {
        return rho ;
    }

    public static ResultCallback getMainCallback() {
        return mainCallback ;
    }

    public static ResultCallback getModuleReloadCallback() {
        return moduleReloadCallback ;
    }

    /**
     * The station editor: it receives the picked location (types 3001-3007) and other results of
     * the screens it opens.
     */
    public static void registerResultCallback(ResultCallback c) {
        // getResultCallback and getLocationCallback both read this field, so both return null
        // until this method runs.
        resultCallback = c ;
    }

    public static ResultCallback getResultCallback() {
        return resultCallback ;
    }

    public static ResultCallback getLocationCallback() {
        return resultCallback ;
    }

    /**
     * Stores the action-callback type from the service package, which is a different type from
     * CallbackHub.ActionCallback.
     */
    public static void registerActionCallback(ActionCallback c) {
        actionCallback = c ;
    }

    /**
     * The gateway editor: network settings (types 201, 204, 205).
     */
    public static void registerActivity(ResultCallback c) {
        // registerActivity and initActivity are interchangeable: both write networkCallback, which
        // getNetworkCallback reads.
        networkCallback = c ;
    }

    public static void initActivity(ResultCallback c) {
        networkCallback = c ;
    }

    public static ResultCallback getNetworkCallback() {
        return networkCallback ;
    }

    /**
     * The user info screen: edited user fields (types 1-4).
     */
    public static void setInfoCallback(ResultCallback c) {
        // infoCallback has this one setter and one getter and shares its field with no other
        // method.
        infoCallback = c ;
    }

    public static ResultCallback getInfoCallback() {
        return infoCallback ;
    }

    /**
     * The module editor: edited device parameters (types 601-612).
     */
    public static void setDeviceParamCallback(ResultCallback c) {
        deviceParamCallback = c ;
    }

    public static ResultCallback getDeviceParamCallback() {
        return deviceParamCallback ;
    }

    public static ResultCallback getConfigItemCallback() {
        return configItemCallback ;
    }

    /**
     * The station map: the loaded group/project/station list (1, 1, list) and the station picked
     * from its station list (1, position, station).
     */
    public static void setProjectCallback(ResultCallback c) {
        // projectCallback is returned by getProjectCallback, getStationListCallback and
        // getStationSelectCallback, so one registration answers all three.
        projectCallback = c ;
    }

    public static ResultCallback getProjectCallback() {
        return projectCallback ;
    }

    public static ResultCallback getStationListCallback() {
        return projectCallback ;
    }

    public static void setDataCallback(ResultCallback c) {
        dataCallback = c ;
    }

    public static ResultCallback getDataCallback() {
        return dataCallback ;
    }

    /**
     * The order details screen: the edited long text (type 801).
     */
    public static void setLongTextCallback(ResultCallback c) {
        longTextCallback = c ;
    }

    public static ResultCallback getLongTextCallback() {
        return longTextCallback ;
    }

    /**
     * The module list of the energy analysis screen: reload on pull (1, 1, 1).
     */
    public static void setModuleListCallback(ResultCallback c) {
        moduleListCallback = c ;
    }

    public static ResultCallback getModuleListCallback() {
        return moduleListCallback ;
    }

    /**
     * The main console page fills mainCallback: module events (100, 101, -1101) and the station
     * picked in the console's picker (1, position, station).
     */
    public static void setMainCallback(ResultCallback c) {
        // Same field as setPi; whichever of the two ran last decides what getMainCallback returns.
        mainCallback = c ;
    }

    /**
     * The third getter for projectCallback, so whatever setProjectCallback stored is returned here
     * too.
     */
    public static ResultCallback getStationSelectCallback() {
        return projectCallback ;
    }

    /**
     * The energy analysis screen fills moduleCallback: module events (100, 101).
     */
    public static ResultCallback getModuleCallback() {
        return moduleCallback ;
    }

    public static ResultCallback getStationCallback() {
        return stationCallback ;
    }

    public static ResultCallback getConsoleCallback() {
        return consoleCallback ;
    }

    public static ServiceResultCallback getServiceCallback() {
        return serviceCallback ;
    }
}
