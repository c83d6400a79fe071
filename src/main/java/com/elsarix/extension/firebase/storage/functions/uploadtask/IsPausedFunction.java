/*
 * Native function that reports whether an upload task is paused, reaching it through two lookups.
 * The first finds the storage reference named by args[0] in the context's controller, and the
 * second finds the task named by args[1] under that reference. The task controller's isPaused
 * answer is returned unchanged.
 */
package com.elsarix.extension.firebase.storage.functions.uploadtask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.controller.UploadTaskController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class IsPausedFunction implements FREFunction
{
    public IsPausedFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Remains false when the context is not initialized, the reference is unknown or no task has that
            // identifier; callers cannot tell these apart from "not paused".
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                // Both identifiers are read before either lookup, so a missing args[1] throws no
                // matter which reference is named.
                String uploadTaskIdentifier     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // The task identifier is scoped to this reference, so the same identifier
                    // under a different reference is not found here.
                    UploadTaskController controller 
                            = referenceController.getUploadTaskByIdentifier( uploadTaskIdentifier );
                    if (controller != null)
                    {
                        result = controller.isPaused();
                    }
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // Exceptions leave returnValue null, and that null is what the call returns.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
