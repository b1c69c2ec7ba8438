/*
 * Two legal bases; only MARKETING permits personalization, and each predicate is an identity check
 * on one constant.
 */
package app.tracking2;

public enum LegalBasis {
	LEGITIMATE_INTEREST,

	MARKETING;

	public boolean isLegitimateInterest() {
		return this == LEGITIMATE_INTEREST;
	}

	public boolean isMarketing() {
		return this == MARKETING;
	}

	/**
	 * Determines whether personalizations are allowed
	 */
	public boolean isPersonalizationPermitted() {
		return isMarketing();
	}

}
