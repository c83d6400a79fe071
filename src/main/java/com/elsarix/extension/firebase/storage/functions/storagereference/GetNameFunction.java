/*
 * Native function that looks up a stored storage reference by the identifier in args[0] and
 * returns its name as a string. The name comes straight from StorageReference.getName. Unlike the
 * child, parent and root functions, this one stores no new reference.
 */
package com.elsarix.extension.firebase.storage.functions.storagereference;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.storage.StorageContext;
import com.elsarix.extension.firebase.storage.controller.StorageReferenceController;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class GetNameFunction implements FREFunction
{
    public GetNameFunction()
    {
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        
        try
        {
            StorageContext localContext = (StorageContext) context;
            // Remains "" when the context is not initialized or no reference matches the identifier, so an empty name
            // can also mean "not found".
            String result = "";
            
            if (localContext.initialized)
            {
                // Only args[0] is read, and any further arguments are ignored.
                String referenceIdentifier      = args[0].getAsString();
                
                StorageReferenceController referenceController 
                        = localContext.controller()
                                    .getReferenceByIdentifier( referenceIdentifier );
                if (referenceController != null)
                {
                    // getName gives the last segment of the reference's path, for example
                    // photo.jpg for images/photo.jpg.
                    result = referenceController.getReference().getName();
                }
            }
            
            returnValue = FREObject.newObject( result );
        } 
        catch (Exception e) 
        {
            // Any failure, including a missing args[0], ends here and leaves returnValue null.
            Errors.handleException( context, e );
        }
        
        return returnValue;
    }

}
