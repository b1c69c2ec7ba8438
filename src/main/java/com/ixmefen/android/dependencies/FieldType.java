/*
 * Pairs each field kind with a lowercase code from getType; callers send that code, which differs
 * from the constant name only in case.
 */
package com.ixmefen.android.dependencies;

/**
 * The kind of field a view is for data capture; its type code is sent with the element events.
 */
public enum FieldType {
    BUTTON("button"),
    CHECKBOX("checkbox"),
    IMAGE("image"),
    PASSWORD("password"),
    RADIO("radio"),
    SELECT("select"),
    TEXT("text");

    private final String type;

    FieldType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
