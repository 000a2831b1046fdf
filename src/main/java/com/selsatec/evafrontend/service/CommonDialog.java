/*
 * Declares one show method per dialog kind; each returns the dialog or builder it opened, and
 * button presses come back through the callback argument of that method.
 */
package com.selsatec.evafrontend.service;

import android.content.Context;
import android.widget.TextView;

import com.selsatec.evafrontend.widget.EvaDialogBuilder;

import taiang.libdialog.dialog.AlertDialog;
import taiang.libdialog.dialog.AlertDialogChangePassword;
import taiang.libdialog.dialog.AlertDialogScroll;
import taiang.libdialog.dialog.AlertDialogSetServer;
import taiang.libdialog.dialog.OntechAreaAlertDialog;

/**
 * The app's dialogs; each button reports through the callback it is given.
 */
public interface CommonDialog {
    /**
     * The simplest form, reporting only through ActionCallback.
     */
    AlertDialog showAlertDialog(Context context, boolean commonOrJb, boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, ActionCallback callback);

    /**
     * Same texts as showAlertDialog plus an index, and the result goes to AreaCallback instead of
     * ActionCallback.
     */
    AlertDialog showAlertDialogWithCode(Context context, int index, boolean commonOrJb, boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, AreaCallback callback);

    <T> AlertDialog showAlertDialogWithData(Context context, int index, boolean commonOrJb, boolean negativeOrang, String btnTextConfirm, String btnTextCancel, boolean useTitle, String title, String msg, T object, DialogCallback callback);

    /**
     * Takes no callback, so a caller can react to this dialog only through the returned
     * AlertDialogScroll.
     */
    AlertDialogScroll showScrollDialog(Context context, boolean commonOrJb, boolean negativeOrang, boolean simple, boolean autoCloseOnOutTouch, String title, String positive, String nagetive, String msg, boolean autoCloseOnTouch);

    /**
     * The entered ip and port come back through EditDialogCallback.
     */
    AlertDialogSetServer showSetServerDialog(Context context, boolean commonOrJb, boolean negativeOrang, String positive, String nagetive, EditDialogCallback callback);

    <T> AlertDialogSetServer showSetServerDialogWithData(Context context, boolean commonOrJb, boolean negativeOrang, boolean useCenter, String title, String hint, String positive, String nagetive, int index, T data, ParamEditCallback callback);

    /**
     * The new password comes back through EditCallback.
     */
    AlertDialogChangePassword showChangePasswordDialog(Context context, String user, boolean commonOrJb, boolean negativeOrang, boolean useTitle, String title, String positive, String nagetive, EditCallback callback);

    <T> AlertDialogChangePassword showChangePasswordDialogWithInput(Context context, int type, boolean commonOrJb, boolean negativeOrang, boolean useTitle, boolean isIP, String positive, String nagetive, String title, String editTextValue, String uder, T data, TextView textView, OnLoginListener callback);

    /**
     * The chosen area comes back as one string through CitySelectListener rather than as separate
     * values.
     */
    OntechAreaAlertDialog showOntechAreaDialog(Context context, boolean commonOrJb, boolean negativeOrang, String positive, String nagetive, String title, CitySelectListener listener);

    /**
     * Unlike the others this returns the builder, and its result goes to
     * EvaDialogBuilder.OnResultListener.
     */
    EvaDialogBuilder showProgressDialog(Context context, String msg, String title, EvaDialogBuilder.OnResultListener listener);
}
