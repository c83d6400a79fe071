/*
 * Native function that removes an upload task from the storage reference that holds it. The
 * reference named by args[0] is looked up in the context's controller and asked to dispose of the
 * task named by args[1], and its boolean answer is returned. Unlike the cancel and state
 * functions, this one does not look up the task itself.
 */
package com.elsarix.extension.firebase.storage.functions.uploadtask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class DisposeFunction implements FREFunction
{
    public DisposeFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Stays false when the context is not initialized or the reference identifier is unknown; an unknown task
            // identifier is left to the controller.
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                String uploadTaskIdentifier     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // The task identifier is passed on as read, with no check in this function
                    // that such a task exists.
                    result = referenceController.disposeUploadTaskByIdentifier( uploadTaskIdentifier );
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // Any exception leaves returnValue null, so null comes back instead of false.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
