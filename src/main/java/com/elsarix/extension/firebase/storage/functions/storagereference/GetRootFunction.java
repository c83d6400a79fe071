/*
 * Native function that goes from a stored reference to the root of its bucket. The reference named
 * by args[0] is looked up, StorageReference.getRoot gives the top-level reference, and that
 * reference is registered through the context's controller, whose returned string is sent back.
 * Calls on an uninitialized context or with an unknown identifier do neither step.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;
import com.google.firebase.storage.StorageReference;

public class GetRootFunction implements FREFunction
{
    public GetRootFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Returned unchanged when the context is not initialized or the identifier is unknown.
            String result = "";
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // Whatever path the looked-up reference points at, for example
                    // images/2/photo.jpg, getRoot yields the same top-level reference of that
                    // bucket.
                    StorageReference storageReference = referenceController.getReference().getRoot();
                    
                    result = localContext.controller().storeReference( storageReference );
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // On an exception returnValue is left null, and that null is returned.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
