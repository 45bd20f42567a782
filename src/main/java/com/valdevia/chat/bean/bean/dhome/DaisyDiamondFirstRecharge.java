/*
 * Plain data holder for a product id, title, diamond count, current price and currency, each
 * stored and returned unchanged.
 */
package com.valdevia.chat.bean.bean.dhome;

/**
 * 首充信息
 */
public class DaisyDiamondFirstRecharge {
	private String currency;

	/**
	 * A Long with no unit or scale applied here, kept apart from currency; pairing the two is left
	 * to callers.
	 */
	private Long currentPrice;

	private Integer diamond;

	private String productId;

	private String title;

	public String getCurrency() {
		return currency;
	}

	public Long getCurrentPrice() {
		return currentPrice;
	}

	public Integer getDiamond() {
		return diamond;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrentPrice(Long currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setDiamond(Integer diamond) {
		this.diamond = diamond;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
