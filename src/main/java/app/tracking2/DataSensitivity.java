/*
 * Two-value flag telling whether data may include personal information.
 */
package app.tracking2;

public enum DataSensitivity {
	MAY_CONTAIN_PERSONAL_DATA,
	ANONYMOUS_DATA_ONLY;
	
	public boolean isPersonalData() {
		return (this == MAY_CONTAIN_PERSONAL_DATA);
	}
}
