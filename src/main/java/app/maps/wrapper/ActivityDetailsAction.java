/*
 * Marker subclass that only passes its delegate up to Marker's constructor.
 */
package app.maps.wrapper;

public class ActivityDetailsAction extends Marker {

  public ActivityDetailsAction(com.google.android.gms.internal.maps.zzah delegate) {
    super(delegate);
  }
}
