// Stand-in for Adobe AIR's FREObject (native-extension API): holds the value the AS3 side passed or gets back.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    /**
     * Non-strings throw ClassCastException here; AIR throws FRETypeMismatchException.
     */
    public String getAsString() {
        return (String) value;
    }

    public boolean getAsBool() {
        return (Boolean) value;
    }
}
