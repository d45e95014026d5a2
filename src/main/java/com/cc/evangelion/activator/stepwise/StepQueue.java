package com.cc.evangelion.activator.stepwise;

import com.cc.evangelion.activator.task.Step;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The steps of a stepwise task in server order. Each server map gives a {@link StepwiseStep}
 * from its "id", "type", "target", "tips" and "isSilence" values; broken steps are left out.
 */
public class StepQueue extends LinkedList<Step> {

    public StepQueue(List<Map> stepList) {
        if (stepList == null) {
            return;
        }
        for (Map map : stepList) {
            if (map == null || map.get("target") == null) {
                continue;
            }
            StepwiseStep step = new StepwiseStep(string(map.get("id")), string(map.get("type")),
                    map.get("target").toString(), string(map.get("tips")), map.get("isSilence"));
            if (!step.isBroken()) {
                add(step);
            }
        }
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }
}
