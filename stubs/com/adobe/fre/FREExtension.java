// Stand-in for Adobe AIR's FREExtension (native-extension API): the class the runtime loads, which creates contexts.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String type);

    void dispose();
}
