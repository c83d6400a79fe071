/*
 * Native function that derives a child storage reference from a stored one. The reference found by
 * the identifier in args[0] gets the relative path in args[1] appended with
 * StorageReference.child, and the new reference is handed to the context's controller, whose
 * returned string becomes the result. Nothing is looked up or created until the context reports
 * itself initialized.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;
import com.google.firebase.storage.StorageReference;

public class ChildFunction implements FREFunction
{
    public ChildFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            // A context that is not a StorageContext throws ClassCastException here, and the catch
            // block handles it.
            StorageContext localContext = (StorageContext) context;
            // Returned unchanged when the context is not initialized or the identifier matches no stored reference.
            String result = "";
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                String path                     = args[1].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // For a stored reference at images and a path of 2024/photo.jpg, child yields
                    // images/2024/photo.jpg; the looked-up reference itself is left as it was.
                    StorageReference storageReference = referenceController.getReference().child( path );
                    
                    result = localContext.controller().storeReference( storageReference );
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // After an exception returnValue is still null, so the caller receives null rather
            // than a string.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
