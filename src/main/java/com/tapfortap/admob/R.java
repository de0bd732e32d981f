package com.tapfortap.admob;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static int a = 2130837504;
    }

    public static final class string {
        public static int a = 2130903040;
    }
}
