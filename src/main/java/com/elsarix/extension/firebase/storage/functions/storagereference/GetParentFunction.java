/*
 * Native function that moves one level up from a stored reference. It looks up the reference named
 * by args[0], takes its parent with StorageReference.getParent, stores that parent through the
 * context's controller and returns the string storeReference gives back. An uninitialized context
 * or an unknown identifier skips both steps.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;
import com.google.firebase.storage.StorageReference;

public class GetParentFunction implements FREFunction
{
    public GetParentFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Returned as "" when the context is not initialized or the identifier is unknown.
            String result = "";
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // For a reference at images/photo.jpg the parent is images; the looked-up
                    // reference itself is not changed.
                    StorageReference storageReference = referenceController.getReference().getParent();
                    
                    result = localContext.controller().storeReference( storageReference );
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // A failure at any step leaves returnValue null, and that null is what the caller
            // receives.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
