/*
 * Keeps one shared SdkInfo for the whole process, reached through a lazily created singleton.
 */
package app.bridge;

import sdk.model.SdkInfo;

public class GameInfoHolder {
    private final SdkInfo baseGameInfo =new SdkInfo();
    public static GameInfoHolder getInstance() {
        return GameInfoInstanceHolder.get();
    }

    public SdkInfo getBaseGameInfo() {
        return baseGameInfo;
    }


    private GameInfoHolder() {

    }

    /**
     * The holder class is only initialised on its first get call. JVM class initialisation
     * therefore builds the instance lazily and only once.
     */
    private static abstract class GameInfoInstanceHolder {
        private final static GameInfoHolder instance = new GameInfoHolder();

        static GameInfoHolder get() {
            return GameInfoInstanceHolder.instance;
        }
    }
}
