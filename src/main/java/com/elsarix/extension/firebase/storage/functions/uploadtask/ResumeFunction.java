/*
 * Native function that resumes an upload task. It looks up the storage reference named by args[0]
 * in the context's controller, then the task named by args[1] under that reference, and calls
 * resume on the task's controller, returning the boolean it gives back. Nothing happens to the
 * task unless the context is initialized and both identifiers resolve.
 */
package com.elsarix.extension.firebase.storage.functions.uploadtask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.controller.UploadTaskController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class ResumeFunction implements FREFunction
{
    public ResumeFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Stays false when the context is not initialized, the reference is unknown or the task is not found, the
            // same value as a false result from resume().
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                // args[1] is read before any lookup, so a call with one argument throws and
                // reaches the catch block.
                String uploadTaskIdentifier     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    UploadTaskController controller 
                            = referenceController.getUploadTaskByIdentifier( uploadTaskIdentifier );
                    if (controller != null)
                    {
                        // The outcome of resume is passed straight through, and this function adds
                        // no check of whether the task is paused.
                        result = controller.resume();
                    }
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // With returnValue still null, null is returned after a failure.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
