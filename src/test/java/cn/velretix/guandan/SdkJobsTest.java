/*
 * Checks each answer either by its exact JSON text in replies or by the plugins' log lines under
 * the "Guandan" tag, which name the adapter and hook as "Adapter...hook". failFirstDelivery makes
 * the first event throw inside the plugin's own call, which reaches the error answers.
 * GameInfoHolder and SdkManager are process-wide singletons. The one test that changes
 * SdkManager's map therefore undoes the change in a finally block.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.bridge.GameInfoHolder;
import cn.velretix.sdk.third.LoginAndPaySDKAdapter;
import cn.velretix.sdk.third.SboranSDKAdapter;
import cn.velretix.sdk.third.TouTiaoAdAdapter;
import cn.velretix.sdk.third.UselessSDKAdapter;
import cn.velretix.sdk.third.template.LoginAndPayTemplate;
import sdk.bridge.SdkManager;
import sdk.constants.AdSdkType;
import sdk.constants.PayChannel;
import sdk.constants.SdkConstants.AdAdapter;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;
import sdk.model.SdkInfo;

/**
 * The SDK jobs as the script calls them through SdkFacade, answered by the stand-in plugins.
 */
public class SdkJobsTest extends AppTestBase {

    /**
     * Reads every line logged under "Guandan" and keeps those containing the given text. Counting
     * them shows whether a hook ran once or not at all.
     */
    private static List<String> log(String contains) {
        return ShadowLog.getLogsForTag("Guandan").stream().map(item -> item.msg)
                .filter(msg -> msg.contains(contains)).collect(Collectors.toList());
    }

    /** The script side throws on the first event it gets, inside the plugin's own call. */
    private void failFirstDelivery() {
        replies.clear();
        // Replaces the script side for the rest of the test. Every event is still recorded, but
        // after the first add the size is 1, so only that first delivery throws.
        JsbBridgeWrapper.getInstance().setScriptSide((eventName, arg) -> {
            replies.add(eventName + " " + arg);
            if (replies.size() == 1) {
                throw new IllegalStateException("boom");
            }
        });
    }

    @Test
    public void initBaseInfoFillsTheSharedGameInfo() throws Exception {
        // The sp and op keys are sent but not checked here.
        call("initBaseInfo", "{\"sp\":1,\"op\":2,\"hallId\":3,\"gameId\":4,\"gameVersion\":\"2.0\",\"gameName\":\"guandan\",\"testMode\":true}");
        SdkInfo info = GameInfoHolder.getInstance().getBaseGameInfo();
        // parseGameInfo's pairing of JSON keys and fields, read from the fields themselves
        assertEquals("guandan", field(info, "gameName"));
        // The 4 boxes to an Integer, so this passes only while gameId is held as an int. A long
        // field would give a Long and fail. The same holds for hallId.
        assertEquals(4, field(info, "gameId"));
        assertEquals(3, field(info, "hallId"));
        assertEquals("2.0", field(info, "gameVersion"));
        assertEquals(true, field(info, "testMode"));
    }

    /**
     * getDeclaredField looks only at SdkInfo's own fields, not its superclasses. Renaming a field
     * makes it throw NoSuchFieldException.
     */
    private static Object field(SdkInfo info, String name) throws Exception {
        java.lang.reflect.Field field = SdkInfo.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(info);
    }

    @Test
    public void loginGameSuccessStoresUserAndReachesEveryPlugin() {
        call("loginGameSuccess", "{\"userId\":12,\"nickname\":\"Ann\"}");
        SdkInfo info = GameInfoHolder.getInstance().getBaseGameInfo();
        assertEquals(12, info.getUserId());
        assertEquals("Ann", info.getNickName());
        assertTrue(info.isLoggedIn());
        // Exactly one line each: every plugin hears the login once, with no repeats.
        assertEquals(1, log("SboranSDKAdapter...onLoginSuccess").size());
        assertEquals(1, log("TouTiaoAdAdapter...onLoginSuccess").size());
    }

    @Test
    public void loginAnswersTheEventNameAndReportsAThrowingPluginAsException() {
        call("login", "{\"eventName\":\"onLogin\"}");
        // The empty account, pwd and mid values and pkgName are all part of the exact answer text.
        assertEquals(List.of("onLogin {\"ret\":1,\"loginType\":3,\"account\":\"\",\"pwd\":\"\",\"mid\":\"\",\"pkgName\":\"cn.velretix.guandan\"}"), replies);

        failFirstDelivery();
        call("login", "{\"eventName\":\"onLogin\"}");
        // Index 1: the success answer at index 0 threw on delivery, and the exception then comes
        // back as ret 99 with "exception:" followed by its message.
        assertEquals("onLogin {\"ret\":99,\"loginType\":3,\"desc\":\"exception:boom\"}", replies.get(1));
    }

    @Test
    public void logoutAnswersUnderTheSessionId() {
        // The bare argument is used as the event name of the answer.
        call("logout", "session-7");
        assertEquals(List.of("session-7 {\"ret\":2}"), replies);
    }

    @Test
    public void chargeIsAnsweredUnpaidOnlyForAServedChannel() {
        // No plugin serves chargeType 7, so nothing is answered.
        call("charge", "{\"chargeType\":7,\"eventName\":\"onCharge\"}");
        assertTrue(replies.isEmpty());

        call("charge", "{\"chargeType\":5,\"orderParam\":\"o-1\",\"eventName\":\"onCharge\",\"userId\":9}");
        // chargeType 5 is served and is named SBORAN in the answer. The plugin answers every
        // charge unpaid, ret 2 with reportCode 24.
        assertEquals(List.of("onCharge {\"ret\":2,\"chargeType\":\"SBORAN\",\"msg\":\"\",\"reportCode\":24}"), replies);

        // a charge whose handling throws is still reported as failed
        failFirstDelivery();
        call("charge", "{\"chargeType\":5,\"eventName\":\"onCharge\"}");
        assertEquals(2, replies.size());
        // The failure answer that threw on delivery is sent once more, with the same text. Missing
        // orderParam and userId do not change the text.
        assertEquals(replies.get(0), replies.get(1));
    }

    @Test
    public void showNativeAdAnswersByShowType() {
        // 324 is an ad type served by the TouTiao plugin. In the asserted list, showType 1 answers
        // ret 1, showType 3 (video) answers ret 7, and showType 4 answers ret 2.
        call("showNativeAd", "{\"sdkType\":324,\"showType\":1,\"eventName\":\"inter\"}");
        call("showNativeAd", "{\"sdkType\":324,\"showType\":3,\"eventName\":\"video\"}");
        call("showNativeAd", "{\"sdkType\":324,\"showType\":4,\"eventName\":\"noshow\"}");
        // closing a banner and clicking keep the base adapter's silent answer
        call("showNativeAd", "{\"sdkType\":324,\"showType\":5,\"eventName\":\"close\"}");
        // no plugin serves this ad type
        call("showNativeAd", "{\"sdkType\":314,\"showType\":1,\"eventName\":\"other\"}");
        // Only three replies: the close call and the unserved 314 call add none.
        assertEquals(List.of(
                "inter {\"ret\":1,\"showType\":1,\"sdkType\":324}",
                "video {\"ret\":7,\"showType\":3,\"sdkType\":324}",
                "noshow {\"ret\":2,\"showType\":4,\"sdkType\":324}"), replies);
    }

    @Test
    public void exitEndsTheGame() {
        call("exit", "");
        assertTrue(activity.isFinishing());
        // ShadowProcess only records the killProcess call, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesEveryPluginAndSkipsOneThatCannotBeCreated() throws Exception {
        // a listed key whose adapter class is not in the build
        java.lang.reflect.Field field = SdkManager.class.getDeclaredField("sdkMap");
        field.setAccessible(true);
        // The live singleton's map. Anything put here is seen by every later test in the same
        // process.
        Map<String, AdAdapter> sdkMap = (Map<String, AdAdapter>) field.get(SdkManager.getInstance());
        sdkMap.put(AdAdapter.GDTUNIONAD.getKey(), AdAdapter.GDTUNIONAD);
        try {
            controller.newIntent(new Intent());
            controller.configurationChange(new Configuration());
            controller.saveInstanceState(new Bundle());
            activity.onLowMemory();
            // A start with code 7 that the next receiveResult answers, so onActivityResult reaches
            // the plugins.
            activity.startActivityForResult(new Intent("any"), 7);
            shadowOf(activity).receiveResult(new Intent("any"), Activity.RESULT_OK, null);
            // The restart step is what makes onRestart run.
            controller.pause().stop().restart().start().resume().pause().stop().destroy();
            for (String plugin : new String[]{"SboranSDKAdapter", "TouTiaoAdAdapter"}) {
                for (String hook : new String[]{"initAppActivity", "onStart", "onResume", "onPause", "onStop", "onRestart",
                        "onDestroy", "onNewIntent", "onActivityResult"}) {
                    // The message names the plugin and hook, so a failure shows which pair never
                    // logged.
                    assertFalse(plugin + " " + hook, log(plugin + "..." + hook).isEmpty());
                }
            }
        } finally {
            // Removing the key keeps later tests in this process from meeting the extra entry.
            sdkMap.remove(AdAdapter.GDTUNIONAD.getKey());
        }
    }

    @Test
    public void loginNotInstalledWithAMessageIsReportedAsNotInstalled() {
        for (LoginAndPaySDKAdapter adapter : new LoginAndPaySDKAdapter[]{SboranSDKAdapter.getInstance(),
                UselessSDKAdapter.getInstance(), LoginAndPayTemplate.getInstance()}) {
            replies.clear();
            // The response is built from the request JSON, so the answer takes its event name and
            // loginType from there. The given text becomes desc, with ret 4.
            adapter.loginNotInstalled(new LoginResponse(new LoginRequest("{\"loginType\":3,\"eventName\":\"onLogin\"}")), "no app");
            assertEquals(List.of("onLogin {\"ret\":4,\"loginType\":3,\"desc\":\"no app\"}"), replies);
        }
    }

    @Test
    public void permissionResultReachesOnlyThePluginThatAsked() {
        SboranSDKAdapter sboran = SboranSDKAdapter.getInstance();
        sboran.addNeedPermission(Manifest.permission.CAMERA);
        // CAMERA is not granted, so the check returns false and requests it under the adapter's
        // own request code.
        assertFalse(sboran.checkAndRequestPermissions(activity));
        assertEquals(sboran.getRequestCode(), shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(sboran.getRequestCode(),
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial is routed by request code, so only the adapter that asked logs it.
        assertEquals(1, log("SboranSDKAdapter...onRequestPermissionsResult").size());
        assertTrue(log("TouTiaoAdAdapter...onRequestPermissionsResult").isEmpty());
    }

    @Test
    public void backKeyAsksOnceAndOnlyTheConfirmationEndsTheGame() {
        // The back key is consumed and opens exactly one confirmation dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal posted by the click before isShowing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // other keys are not taken by the plugins
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        // A second back press asks again. Its positive button is what finishes the activity and
        // kills the process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pluginsAreFoundByKeyChannelAndAdType() {
        SdkManager sdk = SdkManager.getInstance();
        assertSame(SboranSDKAdapter.getInstance(), sdk.findPaySdk(PayChannel.SBORAN));
        assertNull(sdk.findPaySdk(PayChannel.YSDK));
        // A null channel gives null rather than an exception.
        assertNull(sdk.findPaySdk(null));
        assertSame(TouTiaoAdAdapter.getInstance(), sdk.findAdSdk(AdSdkType.TOUTIAO));
        assertNull(sdk.findAdSdk(AdSdkType.GDTUNION));
        assertSame(SboranSDKAdapter.getInstance(), sdk.getLoginSdk());

        assertSame(AdAdapter.SBORAN, AdAdapter.findByKey("SBoran"));
        assertNull(AdAdapter.findByKey("nosuch"));
        assertNull(AdAdapter.findByKey(null));
        // the manager keeps adapters under their own lower-case keys
        assertNotNull(sdk.getSdkByName("toutiaoad"));
        assertNull(sdk.getSdkByName("TOUTIAOAD"));
        // GDTUNIONAD has no entry of its own, so this gives null.
        assertNull(sdk.getSdkByName("gdtunionad"));
    }
}
