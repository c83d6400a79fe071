/*
 * Extension entry point: createContext returns a new StorageContext, with its own controller, for
 * every requested type. initialize and dispose keep no state.
 */
package com.elsarix.extension.firebase.storage;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class the AIR runtime loads for the extension; it creates the storage context.
 */
public class StorageExtension implements FREExtension
{
    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( String type )
    {
        return new StorageContext();
    }

    @Override
    public void dispose()
    {
    }

}
