/*
 * Groups the colour choices and the size choices for a category, each as a ColorSizeCellEntity
 * whose child list holds id and name pairs. Both levels are plain holders, so color, size or child
 * may be null.
 */
package com.fenvibex.mobile.entity;

import com.fenvibex.mobile.entity.base.BaseEntity;
import java.util.List;

/**
 * Colours and sizes a designer can choose from for a category.
 */
public class ColorSizeEntity extends BaseEntity {

    private ColorSizeCellEntity color;
    private ColorSizeCellEntity size;

    public ColorSizeCellEntity getColor() {
        return color;
    }

    public void setColor(ColorSizeCellEntity color) {
        this.color = color;
    }

    public ColorSizeCellEntity getSize() {
        return size;
    }

    public void setSize(ColorSizeCellEntity size) {
        this.size = size;
    }

    /**
     * Wraps one list of options. The same type serves both colour and size, so the list alone does
     * not say which kind it holds.
     */
    public static class ColorSizeCellEntity extends BaseEntity {

        private List<ColorSizeDetailEntity> child;

        public List<ColorSizeDetailEntity> getChild() {
            return child;
        }

        public void setChild(List<ColorSizeDetailEntity> child) {
            this.child = child;
        }

        public static class ColorSizeDetailEntity extends BaseEntity {

            /**
             * Id and name are strings with no uniqueness check, so duplicate entries in child are
             * kept as given.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
