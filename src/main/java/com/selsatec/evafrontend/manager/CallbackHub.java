/*
 * Holds one listener of each callback kind in a single shared instance, so one component can
 * register a handler and another can fetch and invoke it. Each setter replaces the previous
 * listener, and a null argument clears it. Getters return whatever was last stored, possibly null.
 * The listener interfaces carry task, action and code integers, plus a payload whose type each
 * call chooses.
 */
package com.selsatec.evafrontend.manager;

public final class CallbackHub {

    public interface EventCallback{
        /**
         * The method-level type parameter lets one listener receive payloads of any type, so the
         * receiver must know which type a given task sends.
         */
        public <T> void onEvent(int task, int action, int code, T object) ;
    }

    public interface ActionCallback{
        public <T> void onAction(int task, int action, int code, T object);
    }

    /**
     * The station map's listener; it registers through setActionCallback.
     */
    public interface StationActionListener extends ActionCallback{
    }
    public interface ErrorCallback{
        /**
         * Beyond the event fields, it carries an error number and a message.
         */
        public <T> void onError(int task, int action, int code, T object, int error, String msg);
    }

    public interface ResultCallback{
        public <T> void onResult(int task, int action, int code, T data, int result, String msg);
    }

    /**
     * Declares no methods, so an implementation only marks a registered listener.
     */
    public interface DismissCallback{

    }

    public interface CloseCallback{

    }

    private EventCallback eventCallback;
    private ActionCallback actionCallback;
    private ErrorCallback errorCallback;
    private ResultCallback resultCallback;
    private DismissCallback dismissCallback;
    private CloseCallback closeCallback;

    private static volatile CallbackHub instance;
    public static CallbackHub getInstance(){
        if(instance == null){
            synchronized (CallbackHub.class){
                if(instance == null) {
                    instance = new CallbackHub();
                }
            }
        }
        return instance;
    }

    public EventCallback getEventCallback(){
        return eventCallback;
    }

    public ActionCallback getActionCallback(){
        return actionCallback;
    }

    public ErrorCallback getErrorCallback(){
        return errorCallback;
    }

    public ResultCallback getResultCallback(){
        return resultCallback;
    }

    public void setActionCallback(ActionCallback cb){
        this.actionCallback = cb;
    }

    public void setErrorCallback(ErrorCallback cb){
        this.errorCallback = cb;
    }

    public void setResultCallback(ResultCallback cb){
        this.resultCallback = cb;
    }

    public void setDismissCallback(DismissCallback cb){
        this.dismissCallback = cb;
    }

    public void setCloseCallback(CloseCallback cb){
        this.closeCallback = cb;
    }
}
