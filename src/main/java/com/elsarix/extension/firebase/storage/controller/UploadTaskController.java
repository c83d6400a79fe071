/*
 * Thin wrapper that forwards cancel, resume and state queries to one Firebase UploadTask and
 * returns the task's own boolean answers. The ActionScript functions reach it by task identifier
 * through StorageReferenceController.
 */
package com.elsarix.extension.firebase.storage.controller;

import com.google.firebase.storage.UploadTask;

/**
 * Controls one upload task for the AS3 side.
 */
public class UploadTaskController
{
    private final UploadTask task;

    public UploadTaskController( UploadTask task )
    {
        this.task = task;
    }

    public boolean cancel()
    {
        return task.cancel();
    }

    public boolean resume()
    {
        return task.resume();
    }

    public boolean isCanceled()
    {
        return task.isCanceled();
    }

    public boolean isInProgress()
    {
        return task.isInProgress();
    }

    public boolean isPaused()
    {
        return task.isPaused();
    }

}
