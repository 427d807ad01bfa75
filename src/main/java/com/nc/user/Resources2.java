/*
 * Collects the login module's menu, view, layout and colour resource ids from R into nested holder
 * classes, so that callers refer to them through these names.
 */
package com.nc.user;

/**
 * 登录模块用到的资源 id（菜单、控件、布局、颜色），取自 R。
 */
public final class Resources2 {
    /**
     * Private so the holder is never instantiated.
     */
    private Resources2() {
    }

    public static final class Menu {
        public static final int menu_login = R.menu.menu_login;
    }

    public static final class Id {
        public static final int action_register = R.id.action_register;
        public static final int action_retrieve = R.id.action_retrieve;
        public static final int webView = R.id.webView;
    }

    public static final class Layout {
        public static final int frag_register_protocol = R.layout.frag_register_protocol;
    }

    public static final class Color2 {
        public static final int colorAccent = R.color.colorAccent;
    }
}
