/*
 * Wraps a list of user entries; the list reference is stored and returned as is, null until set.
 */
package com.valdevia.chat.bean.bean.dhome;

import java.util.List;

/**
 * 模特列表
 */
public class DaisyUserShowResult {
	private List<DaisyUserShowBean> userShows;

	public List<DaisyUserShowBean> getUserShows() {
		return userShows;
	}

	public void setUserShows(List<DaisyUserShowBean> userShows) {
		this.userShows = userShows;
	}
}
