/*
 * Represents an image picked on the device or already uploaded, together with its text and colour
 * id. It can be passed between screens as a Parcelable. cropImage may replace path with a smaller
 * JPEG copy, so it must run before path is read if the reduced image is wanted. writeToParcel and
 * the Parcel constructor move the four fields in the same order, which keeps them matched.
 */
package com.fenvibex.mobile.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.fenvibex.mobile.entity.base.BaseEntity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picked or uploaded image: local path or uploaded id, with its text and colour.
 */
public class ImageEntity extends BaseEntity implements Parcelable {

    private String id;
    private String path;
    private String description;
    private String colorId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    /**
     * Largest side, in pixels, of an image after cropImage.
     */
    private static final int MAX_SIDE = 1280;

    public ImageEntity() {
    }

    public ImageEntity(String path) {
        this.path = path;
    }

    /**
     * Scales the image at path down so that its larger side is at most MAX_SIDE, writing a JPEG
     * copy to the temp folder and pointing path at it. Small or unreadable images stay as they are.
     */
    public void cropImage() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the width and height, so a large file is
        // measured without allocating its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // If the file can't be read, the bounds stay non-positive, so side is at most 0 and the
        // method returns unchanged at the next check.
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= MAX_SIDE) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the larger side divided by it fits within the limit. For a
        // 5000-pixel side: 5000 > 1280 gives 2, 5000 > 2560 gives 4, and since 5000 ≤ 5120 the
        // loop stops, decoding to about 1250 pixels.
        while (side > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("crop", ".jpg");
            out = new FileOutputStream(file);
            // Writes a JPEG at quality 90, so any transparency in the source is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // path is reassigned only when no IOException is thrown; otherwise it keeps pointing
            // at the original file.
            path = file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled in every case, so it must not be used after this method
            // returns.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the fields in exactly this order, one for one.
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeString(this.description);
        dest.writeString(this.colorId);
    }

    protected ImageEntity(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.description = in.readString();
        this.colorId = in.readString();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
