package com.ixmefen.android.automatic;

import java.util.BitSet;

/**
 * Keeps track of which types of listener should be added to views when tracking.
 */
class ListenerFilter {

  /**
   * The bitset which is used to manage the inclusion flag bits.
   */
  private final BitSet listenerBits = new BitSet(ListenerType.values().length);

  ListenerFilter() {
  }

  /**
   * Copy constructor
   *
   * @param other A source object from which to initialize the new instance.
   * @param strict If true, throw an {@link java.lang.IllegalArgumentException} when attempting to record a value that is already set. If false,
   * overwrite the value.
   * @param types The listener types to include in the new instance.
   */
  private ListenerFilter(ListenerFilter other, boolean strict, ListenerType... types) {
    // Starts from the source bits, so types only accumulate and never clear.
    listenerBits.or(other.listenerBits);
    for (ListenerType t : types) {
      // In strict mode a repeated type, whether inherited or listed twice in types, throws before
      // being set.
      if (strict && listenerBits.get(t.bit) == true) {
        throw new IllegalArgumentException(
            "attempt to set listener type=[" + t + "] when it is already set");
      }
      listenerBits.set(t.bit);
    }
  }

  /**
   * Add listener types to include in a new instance.
   *
   * @param strict If true, fail when one of the types is already set.
   * @param types The listener types to add.
   * @return a new ListenerFilter instance.
   */
  public ListenerFilter withTypes(boolean strict, ListenerType... types) {
    // Returns a new filter and leaves this one unchanged.
    return new ListenerFilter(this, strict, types);
  }

  /**
   * Is the filter type allowed.
   *
   * @param key Get the status of this listener key.
   * @param defaultResult If true, the type is always allowed.
   * @return true if defaultResult is set or the bit for the ListenerType key is not set.
   */
  boolean allows(ListenerType key, boolean defaultResult) {
    // A view that already had its own listener is always allowed.
    if (defaultResult) {
      return true;
    }
    // A set bit means some ancestor already recorded this type, so wrapping is refused. For
    // example, with FOCUS set, allows(FOCUS, false) returns false.
    return !listenerBits.get(key.bit);
  }

  /**
   * Represents the types of listeners that can appear on a view
   *
   */
  enum ListenerType {
    /**
     * Bit positions must stay distinct and within the bitset size, which is values().length.
     */
    CLICK(0),
    FOCUS(1),
    KEY(2),
    LONG_CLICK(3),
    SEEK(4),
    ITEM_SELECT(5);

    /**
     * The bit field position to set or get.
     */
    private final int bit;

    /**
     * Create a new instance.
     *
     * @param bit The bit position in the list of filter flags.
     */
    private ListenerType(int bit) {
      this.bit = bit;
    }
  }
}
