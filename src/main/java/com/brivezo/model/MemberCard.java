package com.brivezo.model;

/**
 * A member card the user has bound; cardPass is the password typed in to pay with it.
 */
public class MemberCard extends YGMemberCard {

	private static final long serialVersionUID = 1L;

	private String cardPass;

	public String getCardPass() {
		return cardPass;
	}

	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}
}
