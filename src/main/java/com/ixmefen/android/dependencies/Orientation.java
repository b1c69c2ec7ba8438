package com.ixmefen.android.dependencies;

/**
 * Represents an orientation of the device.
 */
public enum Orientation {

    PORTRAIT("Portrait"),
    PORTRAITREVERSE("PortraitReverse"),
    LANDSCAPE("Landscape"),
    LANDSCAPEREVERSE("LandscapeReverse"),
    FACEUP("FaceUp"),
    FACEDOWN("FaceDown");
    private final String type;

    Orientation (String type) {
        this.type = type;
    }

    /**
     * Maps each reversed orientation to its upright form. FACEUP and FACEDOWN map to themselves.
     */
    public Orientation getNonReversedOrientation() {
        if(this == PORTRAITREVERSE) {
            return PORTRAIT;
        } else if(this == LANDSCAPEREVERSE) {
            return LANDSCAPE;
        }
        return this;
    }

    /**
     * The raw type of the orientation
     * @return the orientation's type name
     */
    public String getType () {
        return type;
    }

    /**
     * Only the two reverse constants count, so face-up and face-down are never reversed.
     */
    public boolean isReversed() {
        return this == PORTRAITREVERSE || this == LANDSCAPEREVERSE;
    }

}
