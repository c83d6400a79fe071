/*
 * Registry that maps string identifiers to StorageReferenceControllers, so the ActionScript side
 * can name a reference by a short string. storeReference wraps a reference and hands back its new
 * identifier, and getReferenceByIdentifier looks it up again. Both methods synchronize on the
 * controller, which guards the map and the counter together.
 */
package com.elsarix.extension.firebase.storage.controller;

import java.util.HashMap;
import java.util.Map;

import com.elsarix.extension.firebase.storage.StorageContext;
import com.google.firebase.storage.StorageReference;

/**
 * Keeps the references the AS3 side addresses, each under its own identifier.
 */
public class StorageController
{
    private final StorageContext context;
    private final Map<String, StorageReferenceController> references 
            = new HashMap<String, StorageReferenceController>();
    private int lastIdentifier = 0;

    public StorageController( StorageContext context )
    {
        this.context = context;
    }

    /**
     * Stores the reference under a new identifier and returns that identifier.
     */
    public synchronized String storeReference( StorageReference reference )
    {
        // Pre-increment makes the first identifier "1". Identifiers are never reused, and storing
        // the same reference twice gives it two identifiers.
        String identifier = String.valueOf( ++lastIdentifier );
        references.put( identifier, new StorageReferenceController( context, identifier, reference ) );
        return identifier;
    }

    /**
     * Returns the reference's controller, or null for an unknown identifier.
     */
    public synchronized StorageReferenceController getReferenceByIdentifier( String identifier )
    {
        return references.get( identifier );
    }

}
