/*
 * Static table of named feature flags, each paired with an integer;
 * games_load_profile_capabilities carries 2 and the other four carry 1.
 */
package games;

public final class GameFeatures
{
    public static final features.FeatureFlag[] FEATURE_FLAGS = new features.FeatureFlag[] {
        new features.FeatureFlag("games_get_account_selection_intent", 1),
        new features.FeatureFlag("games_get_privacy_settings_intent", 1),
        new features.FeatureFlag("games_load_player_force_reload", 1),
        new features.FeatureFlag("games_load_profile_capabilities", 2),
        new features.FeatureFlag("games_recall", 1)
    };
}
