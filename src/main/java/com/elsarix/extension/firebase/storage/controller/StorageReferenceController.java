/*
 * Wraps one stored StorageReference. It fetches the reference's download URL asynchronously and
 * keeps a registry of the upload tasks started on it, each under an identifier local to this
 * reference. Results come back as status events dispatched through the StorageContext, tagged with
 * this reference's identifier so the ActionScript side can match them. Task "1" of one reference
 * is distinct from task "1" of another.
 */
package com.elsarix.extension.firebase.storage.controller;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.utils.Errors;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

/**
 * One stored reference and the upload tasks started on it.
 */
public class StorageReferenceController
{
    /**
     * Event codes for the two outcomes of getDownloadUrl.
     */
    public static final String DOWNLOAD_URL_SUCCESS = "downloadUrl:success";
    public static final String DOWNLOAD_URL_FAILURE = "downloadUrl:failure";
    
    private final StorageContext context;
    private final String identifier;
    private final StorageReference reference;
    private final Map<String, UploadTaskController> uploadTasks 
            = new HashMap<String, UploadTaskController>();
    private int lastUploadTaskIdentifier = 0;

    public StorageReferenceController( StorageContext context, String identifier, StorageReference reference )
    {
        this.context = context;
        this.identifier = identifier;
        this.reference = reference;
    }

    public StorageReference getReference()
    {
        return reference;
    }

    /**
     * Starts the request; its URL or failure reaches the AIR side as a status event whose level is
     * JSON with this reference's identifier.
     */
    public boolean getDownloadUrl()
    {
        // The true result only means the request was issued; the listeners run later with the
        // outcome.
        reference.getDownloadUrl()
                .addOnSuccessListener( uri -> dispatch( DOWNLOAD_URL_SUCCESS, "url", uri.toString() ) )
                .addOnFailureListener( e -> dispatch( DOWNLOAD_URL_FAILURE, "error", e.getMessage() ) );
        return true;
    }

    private void dispatch( String code, String key, String value )
    {
        try
        {
            // Example: a success with URL U on reference "3" dispatches the code
            // downloadUrl:success with the level {"identifier":"3","url":"U"}.
            JSONObject level = new JSONObject();
            level.put( "identifier", identifier );
            level.put( key, value );
            context.dispatchStatusEventAsync( code, level.toString() );
        }
        catch (Exception e)
        {
            // A JSON or dispatch failure becomes an "error" status event instead of escaping from
            // the listener.
            Errors.handleException( context, e );
        }
    }

    /**
     * Keeps an upload task started on this reference under a new identifier and returns it.
     */
    public synchronized String storeUploadTask( UploadTask task )
    {
        // The first task identifier is "1". The counter only grows, so an identifier freed by
        // dispose is never handed out again.
        String uploadTaskIdentifier = String.valueOf( ++lastUploadTaskIdentifier );
        uploadTasks.put( uploadTaskIdentifier, new UploadTaskController( task ) );
        return uploadTaskIdentifier;
    }

    public synchronized UploadTaskController getUploadTaskByIdentifier( String uploadTaskIdentifier )
    {
        return uploadTasks.get( uploadTaskIdentifier );
    }

    /**
     * Forgets the upload task; false when no task has that identifier.
     */
    public synchronized boolean disposeUploadTaskByIdentifier( String uploadTaskIdentifier )
    {
        // Disposing only forgets the controller; it does not cancel the task.
        return uploadTasks.remove( uploadTaskIdentifier ) != null;
    }

}
