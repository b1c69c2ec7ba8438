/*
 * Callback interface that receives one latitude and longitude pair per call.
 */
package app.tracking2;

interface CoordinateConsumer {
	
	public void onCoordinate(double latitude, double longitude);
	
}
