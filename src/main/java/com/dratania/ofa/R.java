package com.dratania.ofa;

public final class R {
    public static final class attr {
    }

    public static final class id {
        public static int draneza_titlebar_view = 0x7f020000;
    }
}
