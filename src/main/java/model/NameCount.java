/*
 * Holds a name and an integer count, both set by the constructor and changeable through setters.
 * Values are stored as given, with no range or null checks.
 */
package model;

/**
 * 名称和数量的实体类
 */
public class NameCount {
    protected String name;
    protected int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NameCount(String name,int count) {
        this.name=name;
        this.count=count;
    }

}
