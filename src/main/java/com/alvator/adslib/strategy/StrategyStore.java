/*
 * Keeps slot config in a static cache that is filled on first read and backed by one string in
 * shared preferences. saveConfigs parses before it persists, so only parseable JSON is stored.
 * Reads parse the stored string on first use. getStrategy runs a fresh weighted selection on each
 * call, so repeated calls for one slot may return different ads types.
 */
package com.alvator.adslib.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.alvator.adslib.comm.utils.SpUtils;

import java.util.Map;

class StrategyStore {
    private final static String storeKey = "key_configs";
    /**
     * Null means either not loaded yet or nothing usable stored; a failed load leaves it null, so
     * the next read tries again.
     */
    private static Map<String, SlotConfig> configCache;


    static Strategy getStrategy(Context context, String posId) {
        if (TextUtils.isEmpty(posId)) {
            return null;
        }
        Map<String, SlotConfig> slotConfigs = getConfigs(context);
        if (slotConfigs == null) {
            return null;
        }
        SlotConfig slotConfig = slotConfigs.get(posId);
        if (slotConfig == null) {
            return null;
        }
        // A new selector is built for each call, so every call makes its own random draw.
        return selectStrategy(slotConfig);
    }

    private static Strategy selectStrategy(SlotConfig slotConfig) {
        StrategySelector selector = new WeightedStrategySelector();
        return selector.select(slotConfig);
    }

    /**
     * Returns null when the type has no ad unit, so a weighted type without a "map" entry can
     * never be chosen or used as a fallback.
     */
    static Strategy buildStrategy(String stype, Map<String, AdUnit> adUnits, String localPosId) {
        Strategy strategy = new Strategy();
        strategy.setAdsType(stype);
        strategy.setLocalPosId(localPosId);

        if (adUnits == null) {
            return null;
        }
        AdUnit adUnit = adUnits.get(stype);
        if (adUnit == null) {
            return null;
        }

        strategy.setAppId(adUnit.getAppId());
        strategy.setPosId(adUnit.getSlotId());

        return strategy;
    }

    static boolean hasConfigs(Context context) {
        return getConfigs(context) != null;
    }

    static boolean clearConfigs(Context context) {
        SpUtils.putString(context, storeKey, "");
        configCache = null;
        return true;
    }

    static boolean saveConfigs(Context context, String json) {
        Map<String, SlotConfig> configMap = ConfigParser.parse(json);
        if (configMap == null) {
            return false;
        }
        SpUtils.putString(context, storeKey, json);
        configCache = configMap;
        return true;
    }

    /**
     * Returns the cache when it is filled; otherwise it parses the stored string and keeps the
     * result for later reads.
     */
    private static Map<String, SlotConfig> getConfigs(Context context) {
        if (configCache == null) {
            configCache = loadConfigs(context);
        }
        return configCache;
    }

    private static Map<String, SlotConfig> loadConfigs(Context context) {
        String json = SpUtils.getString(context, storeKey);
        return ConfigParser.parse(json);
    }
}
