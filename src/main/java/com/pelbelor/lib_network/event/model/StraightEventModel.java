/*
 * Carries a selection type, a Class and an optional class name as one read-only value. The
 * two-argument constructor leaves className null, so getClassName needs a null check when that
 * form is used.
 */
package com.pelbelor.lib_network.event.model;

public class StraightEventModel {
    private int selectionType;
    private Class clazz;
    private String className;

    public int getSelectionType() {
        return selectionType;
    }

    public String getClassName() {
        return className;
    }

    public Class getClazz() {
        return clazz;
    }

    public StraightEventModel(int selectionType, String className, Class clazz) {
        this.selectionType = selectionType;
        this.className = className;
        this.clazz = clazz;
    }

    public StraightEventModel(int selectionType, Class clazz) {
        this.selectionType = selectionType;
        this.clazz = clazz;
    }
}
