/*
 * Thread that runs the download by calling startDownload on the UpdateDownloadService held by the
 * given DownloadController.
 */
package com.selsatec.evafrontend.service;

class UpdateDownloadThread extends Thread {
    private final UpdateDownloadService.DownloadController task;

    UpdateDownloadThread(UpdateDownloadService.DownloadController downloadController) {
        this.task = downloadController;
    }

    @Override
    public void run() {
        task.outer.startDownload();
    }

}
