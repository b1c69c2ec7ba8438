/*
 * Maps navigation graph names to int resource ids in ascending order; because the fields are
 * non-final, they cannot be switch case labels.
 */
package app.resources;

public final class NavGraphIds {
  public static int booking_cancellation_policy_nav_graph = 0x7f110002;

  public static int booking_payment_methods_nav_graph = 0x7f110003;

  public static int booking_payments_webview_nav_graph = 0x7f110004;

  public static int booking_price_breakdown_nav_graph = 0x7f110005;

  public static int booking_voucher_nav_graph = 0x7f110006;

  public static int home_booking_nav_graph = 0x7f110009;

  public static int voucher_register_nav_graph = 0x7f11000f;
  }
