package com.dratania.ofa;

public final class R {
    public static final class attr {
    }

    public static final class id {
        public static int draneza_titlebar_view;

        static {
            draneza_titlebar_view = 2130837504;
        }
    }
}
