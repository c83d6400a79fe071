/*
 * AIR native-extension context for Firebase Storage. It creates its StorageController when
 * constructed and tells the runtime which functions the ActionScript side may call. It drops the
 * controller on dispose. Functions reach the controller through controller(), which returns null
 * after dispose, so every function call must come before dispose.
 */
package com.elsarix.extension.firebase.storage;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.firebase.storage.controller.StorageController;
import com.elsarix.extension.firebase.storage.functions.storagereference.ChildFunction;
import com.elsarix.extension.firebase.storage.functions.storagereference.GetDownloadUrlFunction;
import com.elsarix.extension.firebase.storage.functions.storagereference.GetNameFunction;
import com.elsarix.extension.firebase.storage.functions.storagereference.GetParentFunction;
import com.elsarix.extension.firebase.storage.functions.storagereference.GetPathFunction;
import com.elsarix.extension.firebase.storage.functions.storagereference.GetRootFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.CancelFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.DisposeFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.IsCanceledFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.IsInProgressFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.IsPausedFunction;
import com.elsarix.extension.firebase.storage.functions.uploadtask.ResumeFunction;

/**
 * The extension's context: names its functions and holds the storage controller.
 */
public class StorageContext extends FREContext
{
    /** True once the context has its storage controller. */
    public boolean initialized = false;
    
    private StorageController controller;

    public StorageContext()
    {
        // The controller gets this context so that the reference controllers it creates can
        // dispatch status events through it.
        controller = new StorageController( this );
        initialized = true;
    }

    public StorageController controller()
    {
        return controller;
    }

    /**
     * Registers each function under its class name less "Function", starting lower case.
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Adding an instance to this array is enough to expose a function, because its name is
        // derived from its class name.
        FREFunction[] functions = {
                new ChildFunction(), new GetDownloadUrlFunction(), new GetNameFunction(),
                new GetParentFunction(), new GetPathFunction(), new GetRootFunction(),
                new CancelFunction(), new DisposeFunction(), new IsCanceledFunction(),
                new IsInProgressFunction(), new IsPausedFunction(), new ResumeFunction() };
        
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        for (FREFunction function : functions)
        {
            // Example: GetDownloadUrlFunction becomes GetDownloadUrl and then getDownloadUrl. The
            // $ anchors the match at the end, so only a trailing "Function" is removed.
            String name = function.getClass().getSimpleName().replaceFirst( "Function$", "" );
            // Two classes with the same simple name get the same key, and the later one replaces
            // the earlier in the map. A class named just Function leaves an empty name, so charAt
            // throws.
            functionMap.put( Character.toLowerCase( name.charAt( 0 ) ) + name.substring( 1 ), function );
        }
        return functionMap;
    }

    @Override
    public void dispose()
    {
        // The flag is cleared first. Then the controller, and with it every stored reference and
        // upload task, is no longer reachable from this context.
        initialized = false;
        controller = null;
    }

}
