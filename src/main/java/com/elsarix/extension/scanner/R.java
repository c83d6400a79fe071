package com.elsarix.extension.scanner;

public final class R {
    private R() {}

    public static final class id {
        public static final int cameraPreview = 0x7f080097;
        public static final int cancelText = 0x7f080098;
        public static final int headingText = 0x7f08010f;
        public static final int messageText = 0x7f08013d;

        private id() {}
    }

    public static final class layout {
        public static final int scanner_view = 0x7f0b005c;

        private layout() {}
    }

    public static final class string {
        public static final int scanner_extensionid = 0x7f0f009c;

        private string() {}
    }
}
