/*
 * Native function that reports whether an upload task is in progress. The storage reference named
 * by args[0] is resolved through the context's controller, and the task named by args[1] is then
 * resolved under that reference. The task controller's isInProgress answer is returned as a
 * boolean, and each failed lookup falls through to the default result.
 */
package com.elsarix.extension.firebase.storage.functions.uploadtask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.controller.UploadTaskController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class IsInProgressFunction implements FREFunction
{
    public IsInProgressFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Also returned when the context is not initialized, the reference is unknown or the task is missing, so
            // false does not mean the upload finished.
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                // Reading args[1] before the lookups means a one-argument call throws even when
                // the reference identifier is unknown.
                String uploadTaskIdentifier     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // The task is searched only among those of this reference, so a correct task
                    // identifier paired with the wrong reference yields false.
                    UploadTaskController controller 
                            = referenceController.getUploadTaskByIdentifier( uploadTaskIdentifier );
                    if (controller != null)
                    {
                        result = controller.isInProgress();
                    }
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // returnValue is still null here, so the caller receives null instead of a boolean.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
