/*
 * Moves one wallpaper between Android components as a Parcelable. The Parcel constructor reads the
 * fields back in the same order writeToParcel writes them. CREATOR is the entry point the platform
 * calls to rebuild single instances and arrays. The getters and setters give plain access to the
 * same fields, and useing and localData are also public.
 */
package com.cc.module_material.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper: from the server (style MaterialConstants.typeImage: an image at imgUrl; typeVideo: a
 * video at videoPath with its cover at videoCover), or built in (localData, imgDrawableId). useing
 * marks the one in use, isLike a favorite.
 */
public class WallpaperInfo implements Parcelable {

    private int id;
    private int style;
    /**
     * The three URL and path strings start empty rather than null. A Parcel round trip returns
     * whatever a setter stored, so a null set here comes back as null.
     */
    private String imgUrl = "";
    private String videoPath = "";
    private String videoCover = "";
    private int useNum;
    private String useNumFake = "";
    public boolean useing;
    private boolean isLike;
    public boolean localData;
    private int imgDrawableId;

    public WallpaperInfo() {
    }

    /**
     * Reads with the same types and in the same order as writeToParcel. Adding, removing or
     * reordering a field in one method but not the other shifts every later read onto the wrong
     * bytes.
     */
    protected WallpaperInfo(Parcel in) {
        id = in.readInt();
        style = in.readInt();
        imgUrl = in.readString();
        videoPath = in.readString();
        videoCover = in.readString();
        useNum = in.readInt();
        useNumFake = in.readString();
        // Each boolean travels as one byte. Any non-zero byte reads back as true, which matches
        // the 1 or 0 that writeToParcel writes.
        useing = in.readByte() != 0;
        isLike = in.readByte() != 0;
        localData = in.readByte() != 0;
        imgDrawableId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(style);
        dest.writeString(imgUrl);
        dest.writeString(videoPath);
        dest.writeString(videoCover);
        dest.writeInt(useNum);
        dest.writeString(useNumFake);
        // The three flags are written as single bytes in the order useing, isLike, localData, and
        // the constructor reads them back in that order.
        dest.writeByte((byte) (useing ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (localData ? 1 : 0));
        dest.writeInt(imgDrawableId);
    }

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor, so no special-content flag applies.
        return 0;
    }

    /**
     * The platform looks up this public static field by name to rebuild WallpaperInfo objects and
     * arrays from a Parcel. Renaming or removing it breaks unparceling.
     */
    public static final Creator<WallpaperInfo> CREATOR = new Creator<WallpaperInfo>() {
        @Override
        public WallpaperInfo createFromParcel(Parcel in) {
            return new WallpaperInfo(in);
        }

        @Override
        public WallpaperInfo[] newArray(int size) {
            return new WallpaperInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public String getUseNumFake() {
        return useNumFake;
    }

    public void setUseNumFake(String useNumFake) {
        this.useNumFake = useNumFake;
    }

    public boolean isUseing() {
        return useing;
    }

    public void setUseing(boolean useing) {
        this.useing = useing;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public int getImgDrawableId() {
        return imgDrawableId;
    }

    public void setImgDrawableId(int imgDrawableId) {
        this.imgDrawableId = imgDrawableId;
    }
}
