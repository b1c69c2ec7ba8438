/*
 * Holds one non-final int id, map_fragment_tag, as a mutable static field.
 */
package app.resources;

public final class MapFragmentIds {
  public static int map_fragment_tag = 0x7f140432;
  }
