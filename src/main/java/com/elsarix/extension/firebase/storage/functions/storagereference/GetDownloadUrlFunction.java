/*
 * Native function that asks the stored reference named by args[0] for its download URL through
 * that reference's controller, and returns the controller's boolean to the caller. The URL itself
 * is never part of this return value. An uninitialized context or an unknown identifier skips the
 * request entirely.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class GetDownloadUrlFunction implements FREFunction
{
    public GetDownloadUrlFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Stays false when the context is not initialized or the reference identifier is unknown.
            boolean result = false;
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // Whatever getDownloadUrl reports, true or false, is passed back unchanged.
                    result = referenceController.getDownloadUrl();
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // returnValue is not set on this path, so the call returns null instead of a boolean.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
