package com.dc.angryframework.zstdwrap;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name        = 0x7f12003d;

        private string() {}
    }
}
