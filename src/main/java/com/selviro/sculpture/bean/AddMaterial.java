/*
 * Mutable holder of a power value, a depth value and a name; toString returns only the name, so
 * anything that prints the object shows just that name.
 */
package com.selviro.sculpture.bean;

public class AddMaterial {
    public int powerValue;
    public int depthValue;
    public String nameValue;

    public AddMaterial(){}

    public AddMaterial(int powerValue, int depthValue, String nameValue) {
        this.powerValue = powerValue;
        this.depthValue = depthValue;
        this.nameValue = nameValue;
    }

    @Override
    public String toString() {
        return nameValue;
    }
}
