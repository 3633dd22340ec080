package com.pelbelor.lib_network;

/**
 * @describe 服务器地址
 * Every address comes from the system property "dllive.server" (default http://127.0.0.1:8090/),
 * the server on this machine. Paths are appended directly, so each address ends with "/".
 */
public class NetConstant {
    private static final String SERVER = withSlash(System.getProperty("dllive.server", "http://127.0.0.1:8090/"));

    public static final String TEST_URL = SERVER;//测试
    public static final String DEV_URL = SERVER;//开发
    public static final String FORMAL_URL = SERVER;//正式

    /**
     * The address every request goes to. LoginActivity switches it at run time.
     */
    public static String BASE_URL = DEV_URL;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
