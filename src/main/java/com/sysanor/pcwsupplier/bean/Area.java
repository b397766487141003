package com.sysanor.pcwsupplier.bean;

import java.util.List;

/**
 * One node of the region tree. Provinces hold cities and cities hold districts, all through the
 * same children list.
 */
public class Area {
    private int id;
    private String name;
    // Cities of a province, districts of a city
    private List<Area> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Area> getChildren() {
        return children;
    }

    // Shown by the picker wheels and joined into the selected-region text
    @Override
    public String toString() {
        return name;
    }
}
