/*
 * Native function that looks up a stored storage reference by the identifier in args[0] and
 * returns its full path, a plain string from StorageReference.getPath. It only reads the reference
 * and calls nothing that stores a new one, so repeated calls add no controller entries.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class GetPathFunction implements FREFunction
{
    public GetPathFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Stays "" when the context is not initialized or the identifier matches no reference; callers cannot tell
            // this from an empty path.
            String result = "";
            
            if (localContext.initialized)
            {
                String referenceIdentifier      = args[0].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // getPath gives the path from the bucket root, for example /images/photo.jpg,
                    // where getName would give only photo.jpg.
                    result = referenceController.getReference().getPath();
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // returnValue stays null after an exception, so null rather than "" reaches the
            // caller.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
