/*
 * Wraps one public, mutable label string given at construction.
 */
package model;

/**
 * 标签持有实体类
 */
public class LabelHolder {

    //标签text
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
