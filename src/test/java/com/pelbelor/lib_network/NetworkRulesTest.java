/*
 * Points the network base URL at a loopback port and calls the login presenter's getTgt; the test
 * expects the transport failure to reach loginError with an ApiException. The base URL is put back
 * in finally, so a failure here leaves it as it was for other tests.
 */
package com.pelbelor.lib_network;

import static org.junit.Assert.assertTrue;

import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.login.pre.LoginActPre;
import com.pelbelor.lib_network.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A request that never reaches a server ends in the presenter's onFailure, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void aTransportFailureReachesOnFailure() {
        String server = NetConstant.BASE_URL;
        // BASE_URL is a mutable static, changed here for the whole process until the finally block
        // restores it.
        NetConstant.BASE_URL = "http://127.0.0.1:9/";// nothing listens there
        List<ApiException> failures = new ArrayList<>();
        try {
            LoginActPre presenter = new LoginActPre(new LoginActPre.LoginActInterface() {
                @Override
                public void loginSuccess() {
                }

                @Override
                public void loginError(ApiException e) {
                    failures.add(e);
                }

                @Override
                public void showLoading(String tip) {
                }

                @Override
                public void hideLoading() {
                }
            });
            presenter.getTgt("13800000001", "abc12345");
            // The failure arrives asynchronously, so the test waits until loginError has added it
            // to the list.
            assertTrue(Screens.waitFor(() -> !failures.isEmpty()));
        } finally {
            NetConstant.BASE_URL = server;
        }
    }
}
