/*
 * Three send modes; isLive and isPeriodic each match exactly one constant.
 */
package app.tracking2;

public enum TransmissionMode {

	REAL_TIME,

	BATCHED_PERIODICALLY,

	BATCHED_MANUALLY;

	public boolean isLive() {
		return this == REAL_TIME;
	}

	public boolean isPeriodic() {
		return this == BATCHED_PERIODICALLY;
	}

}
