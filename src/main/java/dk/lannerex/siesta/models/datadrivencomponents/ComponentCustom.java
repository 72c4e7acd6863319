/*
 * Gson fills videoUrl from the JSON "videoUrl" key; there is no setter, and the value is null when
 * the payload leaves the key out.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Category-specific data of a component: the video of a video component.
 */
public class ComponentCustom {
    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    public String getVideoUrl() { return videoUrl; }
}
