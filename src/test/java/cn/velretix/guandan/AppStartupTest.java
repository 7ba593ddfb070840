/*
 * Checks that the app boots from its manifest into WWApplication and the engine's activity. It
 * also checks that startup picks the sboran login SDK and registers both adapters, that logging
 * under the Guandan tag is on, and that a script call with no native support still gets a reply.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.GlobalObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.velretix.sdk.third.SboranSDKAdapter;
import cn.velretix.sdk.third.TouTiaoAdAdapter;
import sdk.bridge.SdkManager;

public class AppStartupTest extends AppTestBase {

    @Test
    public void startsFromManifestReadsResourcesAndAnswersScript() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WWApplication);
        assertSame(activity, GlobalObject.getActivity());
        SdkManager sdk = SdkManager.getInstance();
        // tv_code names the login SDK, ivColor lists the adapters, unionParams turns the log on
        assertEquals("sboran", sdk.getDefaultSdkName());
        assertTrue(sdk.getSdkByName("sboran") instanceof SboranSDKAdapter);
        assertTrue(sdk.getSdkByName("toutiaoad") instanceof TouTiaoAdAdapter);
        assertFalse(ShadowLog.getLogsForTag("Guandan").isEmpty());

        // The empty argument still yields exactly one reply, naming the event and the word
        // unsupported.
        call("getIDFA", "");
        assertEquals(List.of("getIDFA unsupported"), replies);
    }
}
