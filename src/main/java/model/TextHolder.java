/*
 * Wraps one public, mutable text string given at construction.
 */
package model;

/**
 * 一个普通的类
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text=text;
    }
}
