// Stand-in for Adobe AIR's FREFunction (native-extension API): a function the AS3 side calls by name.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
