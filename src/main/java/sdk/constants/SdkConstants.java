/*
 * Holds permission arrays and two nested enums. PermissionRequestCode maps permission request
 * codes back to named constants. AdAdapter describes each integration by a lookup key and an
 * adapter class name. Each AdAdapter constant fills its own sets of login platforms, pay channels
 * and ad SDK types from its configure body while the enum constructor runs. Callers then resolve a
 * constant through findByKey and query it through supportsSdkType, supportsPayChannel and
 * getLoginPlatform.
 */
package sdk.constants;

import android.Manifest;

import java.util.HashSet;
import java.util.Set;

/**
 * Abstract with only static members, so it serves as a namespace and cannot be instantiated
 * directly.
 */
public abstract class SdkConstants {
    /**
     * Arrays, because the Android runtime permission request APIs take a String array.
     */
    public final static String[] PHONE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public final static String[] NETWORK_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /**
     * 请求码
     */
    public enum PermissionRequestCode {
        DEFAULT(99, "默认值"),
        SAVE_PRIVACY_POLICY(1100, "保存隐私政策时回调"),
        BOOT_PERMISSION_REQ(1101, "启动时申请必需权限"),
        BOOT_GO_SETTING(1102, "跳转设置"),
        BOOT_PERMISSION_OK(1103, "启动时申请必需权限成功！"),
        CAMERA(1020, "相机使用"),
        WRITE_EXTERNAL_STORAGE(1021, "SD卡写入"),
        ACCESS_FINE_LOCATION(1022, "访问精良位置(如GPS)"),
        RECORD_AUDIO(1023, "允许程序录制音频"),
        REQUEST_CAMERA(1024, "拍照获得头像"),
        REQUEST_ALBUM(1025, "相册获得头像"),
        REQUEST_CROP(1026, "图片裁剪后");

        private final int code;
        private final String message;

        PermissionRequestCode(final int code, final String msg) {
            this.code = code;
            this.message = msg;
        }

        /**
         * An unmatched code such as 1027 falls back to DEFAULT (99) rather than null.
         */
        public static PermissionRequestCode fromCode(final int code) {
            for (final PermissionRequestCode r : values()) {
                if (r.getCode() == code) {
                    return r;
                }
            }
            return PermissionRequestCode.DEFAULT;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum AdAdapter {
        TOUTIAO_AD("toutiaoad", "TouTiaoAdAdapter") {
            @Override
            public void configure() {
                this.addSdkType(AdSdkType.TOUTIAO);
            }
        },
        GDTUNIONAD("gdtunionad", "GDTUnionAdAdapter") {
            @Override
            public void configure() {
                this.addSdkType(AdSdkType.GDTUNION);
            }
        },
        HWPPS_AD("hwppsad", "HuaWeiPPSAdAdapter") {
            @Override
            public void configure() {
                this.addSdkType(AdSdkType.HUAWEI_PPS);
            }
        },
        SBORAN("sboran", "SboranSDKAdapter") {
            @Override
            public void configure() {
                this.addLoginPlatform(LoginPlatform.SBORAN);
                this.addPayChannel(PayChannel.SBORAN);
            }
        },
        /**
         * An empty configure leaves all three sets empty. As a result, both support checks return
         * false for every argument and getLoginPlatform returns Invalid; the same holds for
         * ALIPAY, GOOGLE and BUGLY.
         */
        HUAWEIHMS("huaweihms", "HuaWeiHMSSDKAdapter") {
            @Override
            public void configure() {

            }
        },
        ALIPAY("alipay", "AliPaySDKAdapter") {
            @Override
            public void configure() {

            }
        },
        GOOGLE("google", "GoogleSDKAdapter") {
            @Override
            public void configure() {

            }
        },
        BUGLY("bugly", "BuglySDKAdapter") {
            @Override
            public void configure() {

            }
        },
        YSDK("ysdk", "YsdkSDKAdapter") {
            @Override
            public void configure() {
                this.addLoginPlatform(LoginPlatform.YSDK);
                this.addPayChannel(PayChannel.YSDK);
            }
        },
        USELESS("useless", "UselessSDKAdapter") {
            @Override
            public void configure() {
                this.addLoginPlatform(LoginPlatform.YSDK);
                this.addPayChannel(PayChannel.YSDK);
            }
        };
        /**
         * Each constant has its own sets. Because a HashSet keeps a value at most once, a repeated
         * add has no effect.
         */
        private final Set<LoginPlatform> loginPlatforms;
        private final Set<PayChannel> payChannels;
        private final Set<AdSdkType> adSdkTypes;
        private final String key;
        private final String className;

        /**
         * The sets must exist before configure runs, since every constant body adds to them;
         * calling configure first would throw NullPointerException. The call dispatches to the
         * constant's own override even from inside this constructor.
         */
        AdAdapter(final String key, final String className) {
            this.loginPlatforms = new HashSet<>();
            this.payChannels = new HashSet<>();
            this.adSdkTypes = new HashSet<>();
            this.key = key;
            this.className = className;
            this.configure();
        }

        /**
         * Matching ignores case, so "YSDK" and "ysdk" both find YSDK. Unlike the other lookups,
         * this returns null when nothing matches, including for a null key, because
         * equalsIgnoreCase(null) is false.
         */
        public static AdAdapter findByKey(final String key) {
            for (final AdAdapter c : values()) {
                if (c.getKey().equalsIgnoreCase(key)) {
                    return c;
                }
            }
            return null;
        }

        /**
         * Registers the login platforms, pay channels and ad SDK types this adapter handles.
         */
        protected abstract void configure();

        /**
         * These add methods are public, so they can also be called after construction. Any
         * addition changes the single shared constant for every caller.
         */
        public final void addSdkType(final AdSdkType type) {
            this.adSdkTypes.add(type);
        }

        public final void addPayChannel(final PayChannel pay) {
            this.payChannels.add(pay);
        }

        public final void addLoginPlatform(final LoginPlatform lp) {
            this.loginPlatforms.add(lp);
        }

        public final boolean supportsSdkType(final AdSdkType type) {
            return this.adSdkTypes.contains(type);
        }

        public final boolean supportsPayChannel(final PayChannel pay) {
            return this.payChannels.contains(pay);
        }

        public String getClassName() {
            return this.className;
        }

        /**
         * Returns the first element the HashSet iterator yields, or Invalid when the set is empty.
         * HashSet order is unspecified, but every configure shown adds at most one platform, which
         * makes the result fixed.
         */
        public final LoginPlatform getLoginPlatform() {
            LoginPlatform lp = LoginPlatform.Invalid;
            for (final LoginPlatform platform : this.loginPlatforms) {
                lp = platform;
                break;
            }
            return lp;
        }

        public String getKey() {
            return this.key;
        }
    }

}
