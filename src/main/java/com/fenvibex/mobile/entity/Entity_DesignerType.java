/*
 * Holds one designer category name and makes it Parcelable.
 */
package com.fenvibex.mobile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Entity_DesignerType implements Parcelable {
    private String designer_category_name;

    /**
     * This is the only constructor and it takes a Parcel, so an instance comes from unparceling
     * through CREATOR or from a subclass. setDesigner_category_name can change the name
     * afterwards.
     */
    protected Entity_DesignerType(Parcel in) {
        designer_category_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the single string that the Parcel constructor reads back.
        dest.writeString(designer_category_name);
    }

    public static final Creator<Entity_DesignerType> CREATOR = new Creator<Entity_DesignerType>() {
        @Override
        public Entity_DesignerType createFromParcel(Parcel in) {
            return new Entity_DesignerType(in);
        }

        @Override
        public Entity_DesignerType[] newArray(int size) {
            return new Entity_DesignerType[size];
        }
    };

    public String getDesigner_category_name() {
        return designer_category_name;
    }

    public void setDesigner_category_name(String designer_category_name) {
        this.designer_category_name = designer_category_name;
    }


}
