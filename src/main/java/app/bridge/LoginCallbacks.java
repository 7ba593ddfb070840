/*
 * Turns SDK login, logout and exit results into script notifications: login and logout build a
 * small JSON payload and send it through ScriptBridge to an event named by the request or session,
 * while exit runs the event's own handler.
 */
package app.bridge;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.ScriptBridge;
import sdk.model.ExitEvent;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;

public class LoginCallbacks {
    public static final String TAG="LoginUtil...";
    //登录回调
    public static void loginCallback(LoginResponse response){
        // ret always holds the state code; success adds account, password, mid and package name,
        // and any other state adds only the message as desc.
        LoginRequest request=response.getRequest();
        try {
            JSONObject payload = new JSONObject();
            payload.put("ret", response.getLoginState().getCode());
            payload.put("loginType",request.getLoginType());
            switch (Objects.requireNonNull(response.getLoginState())){
                case SUCESS:
                    payload.put("account",response.getAccount());
                    payload.put("pwd",response.getPassword());
                    payload.put("mid",response.getMid());
                    payload.put("pkgName",NativeUtils.getPackageName());
                    break;
                default:
                    payload.put("desc",response.getMessage());
                    break;
            }
            String jsonStr=payload.toString();
            // 日志中不输出密码
            JSONObject logPayload = new JSONObject(jsonStr);
            logPayload.remove("pwd");
            Logger.info(TAG+"loginCallback param=" + logPayload);
            ScriptBridge.getInstance().sendEventToScript(request.getEventName(), jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //注销回调
    public static void logoutCallback(ExitResult exitResult){
        // The session id serves as the script event name.
        ExitSession exitSession=exitResult.getSession();
        try {
            JSONObject payload = new JSONObject();
            payload.put("ret", exitResult.getExitState().getCode());
            String jsonStr=payload.toString();
            Logger.info(TAG+"logoutCallback param=" + jsonStr);
            ScriptBridge.getInstance().sendEventToScript(exitSession.getSessionId(), jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //退出回调
    public static void exitCallback(ExitEvent exitEvent){
        // Nothing is sent to the script here; the event handles exit itself.
        exitEvent.onExit();
    }
}
