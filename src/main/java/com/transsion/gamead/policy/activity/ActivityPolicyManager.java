/*
 * A single process-wide instance holds the game's StartInterface, through which campaign start
 * requests are handed on. It also gives the string key under which a campaign's result is stored.
 */
package com.transsion.gamead.policy.activity;

public final class ActivityPolicyManager {

    private static final ActivityPolicyManager INSTANCE = new ActivityPolicyManager();

    /** Set by the game: starts a campaign that the H5 page asks for. */
    public volatile StartInterface startInterface;

    public interface StartInterface {
        void startActivity(String packageName, int activityCode, String json);
    }

    public static ActivityPolicyManager getInstance() {
        return INSTANCE;
    }

    /** The key under which a campaign's result is kept; codes hold no '_', so each pair has its own. */
    public static String buildKey(int activityCode, String packageName) {
        // For code 5 and package com.game this gives activity_5_com.game, while code 55 gives
        // activity_55_com.game.
        return "activity_" + activityCode + "_" + packageName;
    }
}
