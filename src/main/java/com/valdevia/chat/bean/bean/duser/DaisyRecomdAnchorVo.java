/*
 * Carries a list of DaisyUserShowBean entries. The getter returns the same list the setter stored,
 * or null if it was never set.
 */
package com.valdevia.chat.bean.bean.duser;

import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;

import java.util.List;

public class DaisyRecomdAnchorVo {
    private List<DaisyUserShowBean> anchors;

    public List<DaisyUserShowBean> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<DaisyUserShowBean> anchors) {
        this.anchors = anchors;
    }
}
