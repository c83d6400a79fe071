/*
 * Native function that reports whether an upload task has been canceled. It resolves the storage
 * reference named by args[0] through the context's controller, then the task named by args[1]
 * under that reference. It returns the task controller's isCanceled answer as a boolean.
 */
package com.elsarix.extension.firebase.storage.functions.uploadtask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.controller.UploadTaskController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class IsCanceledFunction implements FREFunction
{
    public IsCanceledFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // False is also returned when the context is not initialized, the reference is unknown or the task is not
            // found, so false does not prove the task is live.
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                // Both identifiers are read up front, so too few arguments throw before any
                // lookup.
                String uploadTaskIdentifier     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // Task identifiers are looked up only within this reference, so a task created
                    // under another reference is not found and false results.
                    UploadTaskController controller 
                            = referenceController.getUploadTaskByIdentifier( uploadTaskIdentifier );
                    if (controller != null)
                    {
                        result = controller.isCanceled();
                    }
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // After an exception returnValue is still null, so null rather than false is returned.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
