/*
 * Turns the stored or downloaded config JSON into a map from slot id to SlotConfig. The top-level
 * object is keyed by slot id. Each value may carry a "strategy" object of type-to-weight entries
 * and a "map" object of type-to-{app_id, slot_id} entries.
 */
package com.alvator.adslib.strategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser {
    /**
     * Returns null for null or malformed input and otherwise a map that may be empty; callers
     * treat null as having no config.
     */
    static Map<String, SlotConfig> parse(String json) {
        if (json == null) {
            return null;
        }
        JSONObject configObj;

        try {
            configObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            configObj = null;
        }

        if (configObj == null) {
            return null;
        }
        Map<String, SlotConfig> slotConfigs = new HashMap<>();

        Iterator<String> posIds = configObj.keys();
        while (posIds.hasNext()) {
            String posId = posIds.next();
            JSONObject posObj = configObj.optJSONObject(posId);
            // A slot id whose value is not an object is skipped and gets no entry in the result.
            if (posObj == null) {
                continue;
            }
            SlotConfig slotConfig = new SlotConfig();
            slotConfig.setSlotId(posId);

            JSONObject strategyObj = posObj.optJSONObject("strategy");
            if (strategyObj != null) {
                // LinkedHashMap keeps the order in which the JSON object yields its keys, and that
                // order sets the order of the cumulative weight ranges in
                // WeightedStrategySelector.
                Map<String, Integer> strategyWeights = new LinkedHashMap<>();

                Iterator<String> stTypes = strategyObj.keys();
                int weightTotal = 0;
                while (stTypes.hasNext()) {
                    String stype = stTypes.next();
                    // A missing or non-numeric weight reads as 0; for example {"A":3,"B":1} gives
                    // weights 3 and 1 and a total of 4.
                    int weight = strategyObj.optInt(stype);
                    weightTotal += weight;
                    strategyWeights.put(stype, weight);
                }
                slotConfig.setStrategyWeights(strategyWeights);
                slotConfig.setWeightTotal(weightTotal);
            }

            JSONObject mapObj = posObj.optJSONObject("map");
            if (mapObj != null) {
                Map<String, AdUnit> adUnits = new HashMap<>();

                Iterator<String> stypesInAdUnits = mapObj.keys();
                while (stypesInAdUnits.hasNext()) {
                    String stype = stypesInAdUnits.next();
                    JSONObject unitObj = mapObj.optJSONObject(stype);
                    if (unitObj != null) {
                        AdUnit adUnit = new AdUnit();
                        // optString never returns null, so a missing app_id or slot_id is stored
                        // as an empty string rather than null.
                        adUnit.setAppId(unitObj.optString("app_id"));
                        adUnit.setSlotId(unitObj.optString("slot_id"));
                        adUnits.put(stype, adUnit);
                    }

                }
                slotConfig.setAdUnits(adUnits);
            }

            slotConfigs.put(posId, slotConfig);
        }

        return slotConfigs;
    }
}
