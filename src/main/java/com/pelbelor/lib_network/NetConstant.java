package com.pelbelor.lib_network;

/**
 * 服务器地址
 * <p>
 * The addresses come from the setting "dllive.server" (a system property); by default they point at
 * the stub server on this machine. Every address ends with "/", as the paths are appended to it.
 */
public class NetConstant {
    private static final String SERVER = System.getProperty("dllive.server", "http://127.0.0.1:8090/");

    public static final String TEST_URL = SERVER;// 测试服务器
    public static final String DEV_URL = SERVER;// 开发服务器
    public static final String FORMAL_URL = SERVER;// 正式服务器

    public static String BASE_URL = FORMAL_URL;// 当前服务器
}
