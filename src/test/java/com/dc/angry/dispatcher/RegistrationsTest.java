/*
 * Boots with the permission and deep-link modules. It checks that lookups by the names
 * ExternalApiMapper maps return implementations of IPermissionManageService and IDeepLinkService.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.gen.GenManager$deeplink;
import com.dc.angry.gen.GenManager$plugin_permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission service and the deep-link provider: both services are registered in the booted SDK under the game's names. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationsTest {

    @Test
    public void permissionAndDeepLinkServicesAreInTheBootedSdk() {
        // No with() services are added; only SdkBoot's base managers and these two modules are
        // loaded.
        new SdkBoot().start(new GenManager$plugin_permission(), new GenManager$deeplink());

        // The lookup goes through the mapped name, not the interface class, so the test covers the
        // name mapping as well as the registration.
        assertTrue(ServiceFinderProxy.findService(ExternalApiMapper.get("PermissionManageService"))
            instanceof IPermissionManageService);
        assertTrue(ServiceFinderProxy.findService(ExternalApiMapper.get("DeepLinkService")) instanceof IDeepLinkService);
    }
}
