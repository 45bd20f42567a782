/*
 * Wraps a list of DaisyDiamondFlow records; the setter stores the given list itself and the getter
 * returns that same list.
 */
package com.valdevia.chat.bean.bean.dself;

import java.util.List;

public class DaisyDiamondFlowResult {

    private List<DaisyDiamondFlow> flows;

    public List<DaisyDiamondFlow> getFlows() {
        return flows;
    }

    public void setFlows(List<DaisyDiamondFlow> flows) {
        this.flows = flows;
    }
}
