/*
 * Boots the app under Robolectric and checks what its startup wires up for other code. That covers
 * the application class, the default HTTP client and ARouter's generated route tables. Both
 * ARouter's own interceptor service route and the app's login route must resolve.
 */
package com.raltarex.motor;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltarex.motor.account.activity.LoginActivity;
import com.raltarex.motor.lib.kernel.service.BaseKernelClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RaltarexApplicationTest {

    @Test
    public void applicationStartsAndArouterFindsItsRoutes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RaltarexApplication);
        // ComBaseConfig set up the HTTP client
        assertNotNull(BaseKernelClient.getDefaultClient());
        // the route tables were found: ARouter's own service route and the app's routes resolve
        assertNotNull(ARouter.getInstance().build("/arouter/service/interceptor").navigation());
        Postcard login = ARouter.getInstance().build("/account/login");
        // completion fills the postcard's destination from the route table without starting
        // anything, so the mapped class can be compared directly.
        LogisticsCenter.completion(login);
        assertEquals(LoginActivity.class, login.getDestination());
    }
}
