/*
 * Wraps one boolean, set at construction and read through isEnabled.
 */
package model;

/**
 * 包含一个boolean对象
 */
public class FlagHolder {

    boolean enabled=false;
    public FlagHolder(boolean enabled) {
        this.enabled=enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
