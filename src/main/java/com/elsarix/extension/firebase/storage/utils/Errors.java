/*
 * Single point where Java exceptions become asynchronous status events on a given extension
 * context, so the ActionScript side listens for one code.
 */
package com.elsarix.extension.firebase.storage.utils;

import com.adobe.fre.FREContext;

/**
 * Reports exceptions to the AIR side.
 */
public class Errors
{
    public static final String ERROR = "error";

    /**
     * Dispatches a status event with code "error" and the exception as its level.
     */
    public static void handleException( FREContext context, Exception e )
    {
        // toString gives the class name followed by the message, for example
        // java.lang.IllegalStateException: msg.
        context.dispatchStatusEventAsync( ERROR, e.toString() );
    }

}
